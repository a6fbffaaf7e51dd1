/*
 * MIDlet entry point that creates the game canvas when the MIDlet is instantiated and makes it the
 * current screen each time startApp runs; pause and destroy do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * ChinaSports - MIDlet主类
 */
public class ChinaSports extends MIDlet {

    private Display display;
    public OlympicCanvas gameCanvas = new OlympicCanvas(this);

    public ChinaSports() {
    }

    /**
     * 应用暂停时调用
     */
    public final void pauseApp() {
    }

    /**
     * 应用启动时调用
     * 初始化显示并切换到游戏画布
     */
    public final void startApp() {
        display = Display.getDisplay(this);
        display.setCurrent(gameCanvas);
    }

    /**
     * 应用销毁时调用
     */
    public final void destroyApp(boolean unconditional) {
    }

}
