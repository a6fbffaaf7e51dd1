/*
 * Runs a four-event athletics game on a full-screen canvas. A thread started by the constructor
 * calls step() and asks for a repaint every 100 ms, keyPressed() turns keys into screen changes
 * and moves, and paint() draws whichever screen is current. step(), keyPressed() and paint() are
 * synchronized on the canvas, so they share screen, tick and the event fields without
 * interleaving. Screens change through show(), which restarts tick, and load() passes through the
 * loading screen, whose single step loads the images of the screen that follows. An event runs
 * from startEvent() through play() each step and ends in end() or fail(); the prize or fail screen
 * then leads on to the next event, the event list or the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 游戏画布：屏幕状态、游戏线程、按键处理与绘制
 */
public final class OlympicCanvas extends Canvas implements Runnable {
    // Screens, in the order a player meets them.
    static final int LOGO = 0, LOADING = 1, TITLE = 2, MENU = 3, EVENTS = 4, HELP = 5, ABOUT = 6, SCORE = 7, PLAY = 8, PRIZE = 9, FAIL = 10, ENDING = 11;
    // Events, in the order of subTextImages and of the competition.
    static final int DASH = 0, HURDLES = 1, TRIPLE = 2, POLE = 3;
    // Distances are in cm, speeds in cm a step and times in steps of 0.1 s.
    static final int READY = 10, JOG = 40, TOP = 120, PUSH = 20, DRAG = 4, JUMP = 5, PHASE = 6, VAULT = 14;
    /**
     * Hurdle h stands at FIRST_HURDLE + h * HURDLE_GAP cm, so the first is at 13.72 m; play()
     * checks ten of them, which puts the tenth at 1372 + 9 * 914 = 9598 cm, 14.02 m before the 110
     * m finish.
     */
    static final int FIRST_HURDLE = 1372, HURDLE_GAP = 914;
    // The finish line of the races, the board of the triple jump and the box of the pole vault.
    static final int[] LENGTH = { 10000, 11000, 3000, 3000 };
    // The rival's time over the dash and the hurdles.
    static final int[] PACE = { 110, 145 };
    // Gold, silver and bronze of each event: times in tenths of a second, lengths in tenths of a
    // metre.
    static final int[] TIERS = { 100, 105, 110, 135, 140, 145, 170, 160, 150, 58, 55, 52 };

    /**
     * Used only to destroy and leave the application from the menu's last row.
     */
    ChinaSports midlet;
    /**
     * Holds images and sounds; its groups are loaded on the loading screen, and some are released
     * once their screen is left.
     */
    GameAssets assets;
    // tick counts the steps of the current screen, clock all steps; next is the screen that the
    // loading screen leads to; page is the logo or help page, cursor the menu item and item the
    // event in the single-event list.
    int screen, next, tick, clock, page, cursor, item, W, H;
    /**
     * running ends the game loop on exit; paused is set when the canvas is hidden and cleared only
     * by a key; competition is true while the four events are played in a row from the menu's
     * first row.
     */
    boolean soundOn = true, paused, running = true, competition;
    // The event under way: its distance, speed and last run key; steps in the air; the triple
    // jump's phases or the pole's plant; the next hurdle, the knocked ones as bits and the steps of
    // a fall; the distance left to the board or box at take-off; the result and medal, and the
    // tick at which a valid result came.
    int event, dist, speed, lastKey, air, phases, hurdle, knocked, down, left, result, medal, done;
    // The best result of each event, 0 where there is none yet.
    int[] records = new int[4];

    /**
     * The game thread starts last, once assets exists, since its steps and paints read it.
     */
    public OlympicCanvas(ChinaSports midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        assets = new GameAssets(this);
        new Thread(this).start();
    }

    /**
     * Loops until running is cleared, taking one step and asking for one repaint each 100 ms, so
     * tick and clock count tenths of a second; the pace stretches by however long a step takes.
     */
    public void run() {
        while (running) {
            step();
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Any hide pauses the game: step() then holds tick still, and only a key press resumes it.
     */
    protected void hideNotify() {
        paused = true;
    }

    /**
     * Showing the canvas does not unpause it, so the resume prompt stays until a key comes.
     */
    protected void showNotify() {
        repaint();
    }

    /**
     * Every screen change restarts tick, the count in which the logo delay, the countdown and the
     * prize delay are measured.
     */
    void show(int s) {
        screen = s;
        tick = 0;
    }

    /**
     * A failing play is retried once after index -1, the same call the menu uses to stop sound.
     */
    void sound(int i) {
        if (!soundOn)
            return;
        try {
            assets.playSound(i, 0);
        } catch (IllegalStateException e) {
            // MicroEmulator closes a MIDI player at the end of its media, where a handset keeps it
            // prefetched; the closed one is dropped and the sound built anew.
            assets.playSound(-1, 0);
            assets.playSound(i, 0);
        }
    }

    /**
     * clock counts every step, paused or not, and drives the blinking and the flags; tick and the
     * screen logic stand still while paused.
     */
    synchronized void step() {
        clock++;
        if (paused)
            return;
        tick++;
        // Each logo stays for 16 steps, 1.6 s, unless a key skips it.
        if (screen == LOGO && tick > 15) {
            nextLogo();
        } else if (screen == LOADING) {
            // A loading screen lasts one step: the loads run inside this synchronized step, so no
            // paint comes between them, and then show(next) leaves.
            if (next == TITLE) {
                assets.loadTitleImages();
                sound(0);
            } else if (next == MENU) {
                assets.loadMenuImages();
                // The title images are dropped once the menu's are in.
                assets.releaseTitleImages();
            } else {
                // startEvent comes here only while the event groups are not loaded yet.
                assets.loadBackgroundImages();
                assets.loadObjectImages();
                assets.loadDigitImages();
                assets.loadDashImages();
                assets.loadNpcImages();
                assets.loadHurdleImages();
                assets.loadTripleJumpImages();
                assets.loadPoleImages();
                assets.loadPoleAnimationImages();
            }
            show(next);
        } else if (screen == PLAY) {
            play();
        }
    }

    /**
     * Called by the timer and by any key on the logo screen; once page reaches 3, the logos are
     * released and the title loads.
     */
    void nextLogo() {
        tick = 0;
        if (++page == 3) {
            assets.releaseLogoImages();
            load(TITLE);
        }
    }

    /**
     * Remembers the target and shows the loading screen; the next step does the loading for it.
     */
    void load(int s) {
        next = s;
        show(LOADING);
    }

    /**
     * Clears the event state and starts at jog speed; result is cleared, so a fail before any end
     * shows no number. While backImage is unset the event goes through the loading screen,
     * otherwise straight to PLAY.
     */
    void startEvent(int e) {
        event = e;
        dist = lastKey = air = phases = hurdle = knocked = down = result = done = 0;
        speed = JOG;
        next = PLAY;
        show(assets.backImage == null ? LOADING : PLAY);
    }

    void play() {
        // time counts steps since the start: the first READY steps are the countdown with time
        // below 1, so time is 1 at tick 11.
        int time = tick - READY;
        if (tick == 1)
            sound(6);
        if (time == 1)
            sound(7);
        if (time == 6)
            sound(10);
        // After a result the scene holds for 20 more steps before the prize screen; this early
        // return also freezes air and dist.
        if (done > 0) {
            if (tick - done > 20) {
                show(PRIZE);
                sound(4);
            }
            return;
        }
        if (time < 1)
            return;
        if (down > 0)
            down--;
        // air counts steps since the last jump key, from 1 at the press.
        if (air > 0)
            air++;
        // Before take-off speed falls by DRAG a step but never below JOG, so 120 becomes 116
        // before it is added. The triple jump keeps moving at its take-off speed through its
        // phases, while the pole stops at the plant.
        if (phases == 0) {
            speed = Math.max(JOG, speed - DRAG);
            dist += speed;
        } else if (event == TRIPLE) {
            dist += speed;
        }
        switch (event) {
        // A jump lasts until air passes JUMP: pressed at air 1, it reaches 6 on the fifth step and
        // drops to 0, so a hurdle is cleared if it is met on any of the four steps in between.
        case HURDLES:
            if (air > JUMP)
                air = 0;
            // Each hurdle is judged once, when dist first reaches it; one met on the ground is set
            // in knocked, cuts speed to JOG and starts a 5-step fall.
            if (hurdle < 10 && dist >= FIRST_HURDLE + hurdle * HURDLE_GAP) {
                if (air == 0) {
                    knocked |= 1 << hurdle;
                    down = 5;
                    speed = JOG;
                }
                hurdle++;
            }
            // The hurdles end as the dash does.
        case DASH:
            // The race ends at the line with its time in tenths as result. It fails once time
            // reaches the rival's PACE, 11.0 s in the dash and 14.5 s over the hurdles, when the
            // drawn rival reaches the line.
            if (dist >= LENGTH[event])
                end(time);
            else if (time >= PACE[event])
                fail();
            break;
        // Running past the board before any jump is a foul. The jump lands when air passes PHASE,
        // 6 steps after the last press; three phases at speed 116, taken 50 cm short of the board,
        // give (116 * 3 * 16 / 3 - 50) / 10 = 180, which is 18.0 m.
        case TRIPLE:
            if (phases == 0 && dist > LENGTH[TRIPLE])
                fail();
            else if (air > PHASE)
                end((speed * phases * 16 / 3 - left) / 10);
            break;
        // A vault lands when air passes VAULT, 14 steps after the plant. Speed 116 planted 50 cm
        // short gives (696 - 50) / 10 = 64, or 6.4 m; a slow or early plant can fall below bronze
        // or under zero and so fails.
        case POLE:
            if (phases == 0 && dist > LENGTH[POLE])
                fail();
            else if (air > VAULT)
                end((speed * 6 - left) / 10);
            break;
        }
    }

    /**
     * Tests the tiers from gold down and returns 0 for gold, 1 for silver, 2 for bronze and -1 for
     * none; races need r at or under a tier, jumps at or over it. A dash of 103 misses 100 but
     * meets 105, so it is silver.
     */
    int medal(int e, int r) {
        for (int i = 0; i < 3; i++)
            if (e < TRIPLE ? r <= TIERS[e * 3 + i] : r >= TIERS[e * 3 + i])
                return i;
        return -1;
    }

    /**
     * Stores r as the best when there is none yet or it beats the old one, lower for races and
     * higher for jumps, even without a medal; a result with no medal ends as a fail. done holds
     * the tick of the end, above READY, so it doubles as the ended flag.
     */
    void end(int r) {
        result = r;
        int best = records[event];
        if (best == 0 || (event < TRIPLE ? r < best : r > best))
            records[event] = r;
        medal = medal(event, r);
        if (medal < 0) {
            fail();
        } else {
            done = tick;
            sound(2);
        }
    }

    /**
     * The fail images are loaded before the screen is shown, because paint reads them at once.
     */
    void fail() {
        assets.loadPcGameFailImages();
        show(FAIL);
        sound(3);
    }

    /**
     * Moves cursor c over n items with wrapping: UP adds n - 1, which is one back, so with n = 7
     * UP at 0 gives 6 and DOWN at 6 gives 0. Other actions leave c alone and play no sound.
     */
    int move(int action, int c, int n) {
        if (action != UP && action != DOWN)
            return c;
        sound(1);
        return (c + (action == UP ? n - 1 : 1)) % n;
    }

    /**
     * A key pressed while paused only resumes the game; otherwise the current screen decides what
     * the key does.
     */
    protected synchronized void keyPressed(int key) {
        int action = getGameAction(key);
        // A negative key code that maps to no game action counts as back.
        boolean back = key < 0 && action == 0;
        if (paused) {
            paused = false;
            return;
        }
        switch (screen) {
        case LOGO:
            nextLogo();
            break;
        case TITLE:
            load(MENU);
            break;
        case MENU:
            // Menu rows: 0 starts the competition at the dash, 1 opens the event list, 2 toggles
            // sound, 3 to 5 open help, scores and about through the array below, and 6 leaves.
            if (action != FIRE) {
                cursor = move(action, cursor, 7);
            } else if (cursor == 0) {
                competition = true;
                startEvent(DASH);
            } else if (cursor == 1) {
                show(EVENTS);
            } else if (cursor == 2) {
                soundOn = !soundOn;
                // Turning sound on plays the menu sound; turning it off stops the player.
                if (soundOn)
                    sound(1);
                else
                    assets.playSound(-1, 0);
            } else if (cursor == 6) {
                // running is cleared first, so the game loop ends after its current pass.
                running = false;
                midlet.destroyApp(true);
                midlet.notifyDestroyed();
            } else {
                // Help opens at its first page.
                page = 0;
                show(new int[] { HELP, SCORE, ABOUT }[cursor - 3]);
            }
            break;
        case EVENTS:
            if (back) {
                show(MENU);
            } else if (action == FIRE) {
                competition = false;
                startEvent(item);
            } else {
                item = move(action, item, 4);
            }
            break;
        case HELP:
            if (action == LEFT || action == RIGHT)
                page = (page + (action == LEFT ? 4 : 1)) % 5;
            else if (action == FIRE || back)
                show(MENU);
            break;
        case PLAY:
            // Keys count only after the countdown and before a result.
            if (tick <= READY || done > 0)
                break;
            // A run key adds PUSH only if it differs from the last run key, so LEFT and RIGHT must
            // alternate, and only before take-off; speed is capped at TOP.
            if ((action == LEFT || action == RIGHT) && phases == 0 && action != lastKey) {
                lastKey = action;
                speed = Math.min(TOP, speed + PUSH);
            } else if (action == FIRE && air == 0 && event == HURDLES) {
                air = 1;
            } else if (action == FIRE && event > HURDLES && (phases == 0 ? dist <= LENGTH[event] : phases < 3 && event == TRIPLE && air <= PHASE)) {
                // left keeps how many cm short of the line the take-off was; the landing length is
                // reduced by it.
                if (phases++ == 0)
                    left = LENGTH[event] - dist;
                air = 1;
                // phases has already been raised here, so the third triple-jump phase picks its
                // own sound.
                sound(event == POLE ? 5 : phases == 3 ? 9 : 8);
            }
            break;
        case PRIZE:
            // Any key leaves the prize: a single event returns to the list, and a competition
            // moves to the next event, or to the ending after the pole.
            if (!competition) {
                show(EVENTS);
            } else if (event < POLE) {
                startEvent(event + 1);
            } else {
                show(ENDING);
            }
            break;
        case FAIL:
            // A fail ends a competition at the menu.
            show(competition ? MENU : EVENTS);
            break;
        case ABOUT:
        case SCORE:
        case ENDING:
            show(MENU);
            break;
        }
    }

    /**
     * Draws i centered at y and skips a null image.
     */
    void center(Graphics g, Image i, int y) {
        if (i != null)
            g.drawImage(i, W / 2, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    // Draws a number of tenths in digitImages, with a point before the last digit and after it the
    // unit of event e: seconds for the races, metres for the jumps.
    void number(Graphics g, int n, int x, int y, int e) {
        String s = String.valueOf(n);
        // Padding keeps at least two digits, so 5 tenths reads 0.5.
        if (n < 10)
            s = "0" + s;
        int w = assets.digitImages[0].getWidth();
        for (int i = 0; i < s.length(); i++, x += w) {
            // Before the last digit a 2-by-2 point is drawn at the digits' foot, with 3 px of room
            // added: 87 draws 8, the point, then 7.
            if (i == s.length() - 1) {
                g.fillRect(x, y + assets.digitImages[0].getHeight() - 2, 2, 2);
                x += 3;
            }
            g.drawImage(assets.digitImages[s.charAt(i) - '0'], x, y, 0);
        }
        g.drawImage(e < TRIPLE ? assets.secondImage : assets.meterImage, x, y, 0);
    }

    /**
     * Picks an animation frame by distance, one frame per 60 cm, wrapping by the set's length: d =
     * 250 gives 250 / 60 = 4.
     */
    Image frame(Image[] frames, int d) {
        return frames[d / 60 % frames.length];
    }

    /**
     * Repeats i across the screen from left of 0 by offset modulo its width, so it scrolls with
     * the runner: width 50 and offset 130 start at x = -30.
     */
    void tile(Graphics g, Image i, int offset, int y) {
        for (int x = -(offset % i.getWidth()); x < W; x += i.getWidth())
            g.drawImage(i, x, y, 0);
    }

    /**
     * The shadow stays centered on the feet line while the figure stands lift px above it, so a
     * jump shows as a gap.
     */
    void athlete(Graphics g, Image i, int x, int feet, int lift) {
        g.drawImage(assets.shadowImage, x, feet, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(i, x, feet - lift, Graphics.HCENTER | Graphics.BOTTOM);
    }

    /**
     * W and H are refreshed on each paint and read by the drawing helpers.
     */
    protected synchronized void paint(Graphics g) {
        GameAssets a = assets;
        W = getWidth();
        H = getHeight();
        g.setColor(0);
        g.fillRect(0, 0, W, H);
        g.setColor(0xffffff);
        // blink flips every 5 steps of clock, which keeps counting while paused, so prompts blink
        // on the pause screen too.
        boolean blink = clock / 5 % 2 == 0;
        switch (screen) {
        case LOGO:
            // page is 0 to 2 here, because at 3 nextLogo has already left the logo screen.
            center(g, new Image[] { a.monternetLogo, a.listenLogo, a.baibaoLogo }[page], H / 2);
            break;
        case LOADING:
            center(g, a.sandTimerImage, H / 2);
            break;
        case TITLE:
            center(g, a.titleImages[0], H / 2);
            center(g, a.titleImages[1], H / 3);
            center(g, a.titleImages[2], H / 2 + 16);
            if (blink)
                center(g, a.titlePressImage, H * 4 / 5);
            break;
        case MENU:
        case EVENTS:
            boolean menu = screen == MENU;
            Image[] text = menu ? a.mainTextImages : a.subTextImages;
            Image[] shadow = menu ? a.mainTextShadowImages : a.subTextShadowImages;
            g.drawImage(a.treeImage, 0, H, Graphics.LEFT | Graphics.BOTTOM);
            center(g, a.titleImages[2], a.titleImages[2].getHeight() / 2);
            // The list is centered in the room right of the tree image, one row per 18 px below
            // the title.
            int x = (W + a.treeImage.getWidth()) / 2, y = a.titleImages[2].getHeight() + 12;
            for (int i = 0; i < text.length; i++, y += 18) {
                if (i == (menu ? cursor : item))
                    g.drawImage(a.selectImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(shadow[i], x + 1, y + 1, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(text[i], x, y, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (menu)
                g.drawImage(a.helpTextImages[cursor], W / 2, H, Graphics.HCENTER | Graphics.BOTTOM);
            break;
        case HELP:
            center(g, a.helpImages[page], H / 2);
            break;
        case ABOUT:
            center(g, a.aboutImage, H / 2);
            center(g, a.aboutTextImage, H / 2);
            break;
        case SCORE:
            center(g, a.scoreImage, H / 2);
            // Only events with a record get a row, and ry moves down only for those, so the rows
            // close up; a small medal marks a record of bronze or better.
            for (int e = 0, ry = H / 4; e < 4; e++) {
                if (records[e] == 0)
                    continue;
                g.drawImage(a.subTextImages[e], 8, ry, 0);
                number(g, records[e], W / 2 + 8, ry, e);
                if (medal(e, records[e]) >= 0)
                    g.drawImage(a.smallMedalImage, W - 8, ry, Graphics.RIGHT | Graphics.TOP);
                ry += 20;
            }
            break;
        case PLAY:
            scene(g);
            break;
        case PRIZE:
            center(g, a.prizeBlackImage, H / 2);
            if (blink)
                center(g, a.prizeWhiteImage, H / 2);
            // medal is 0 to 2 here, as end() shows the prize only for a medal.
            center(g, a.medalImages[medal], H / 5);
            center(g, a.prizeDaiImage, H * 2 / 3);
            // The success figure stands on the dais: its bottom sits at the dais center less half
            // the dais height, which is the dais top.
            g.drawImage(a.pcGameSuccessImages[blink ? 0 : 1], W / 2, H * 2 / 3 - a.prizeDaiImage.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
            number(g, result, W / 2 - 16, H - 20, event);
            break;
        case FAIL:
            center(g, a.pcGameFailImages[blink ? 0 : 1], H / 2);
            // result is 0 when the fail came before any end, as startEvent clears it, so no number
            // is shown; a result that earned no medal is shown.
            if (result > 0)
                number(g, result, W / 2 - 16, H - 20, event);
            break;
        case ENDING:
            center(g, a.endingImage, H / 2);
            break;
        }
        // The resume prompt is drawn over whatever screen is current.
        if (paused) {
            center(g, a.resumeImage, H / 2);
            if (blink)
                center(g, a.resumePressImage, H / 2);
        }
    }

    /**
     * Draws the event: the view scrolls 1 px per 10 cm of dist with the player at a quarter of the
     * width, over scenery bands stacked under the background.
     */
    void scene(Graphics g) {
        GameAssets a = assets;
        int time = tick - READY, offset = dist / 10, px = W / 4, feet = H - 32, y = a.backImage.getHeight();
        // A place on the track, in cm, at x = px + (place - dist) / 10 on the screen.
        int mark = px + (LENGTH[event] - dist) / 10;
        g.drawImage(a.backImage, 0, 0, 0);
        tile(g, a.coImages[clock % 6], offset, y);
        y += a.coImages[0].getHeight();
        tile(g, a.objectImages[0], offset, y);
        y += a.objectImages[0].getHeight();
        tile(g, a.trackImage, offset, y);
        // A post every 40 px of scroll, cycling through 9 images, starting from the first one at
        // or left of the screen edge.
        for (int k = offset / 40; k * 40 - offset < W; k++)
            g.drawImage(a.objectImages[1 + k % 9], k * 40 - offset, y + 16, Graphics.LEFT | Graphics.BOTTOM);
        Image pc = frame(a.pcDashFrames, dist);
        int lift = 0, x = px;
        if (event < TRIPLE) {
            // The rival runs at a steady pace and reaches the line exactly at PACE: at time 55 in
            // the dash, 55 * 10000 / 110 = 5000 cm.
            int npc = time < 1 ? 0 : Math.min(LENGTH[event], time * LENGTH[event] / PACE[event]);
            // k is the rival's place measured from 200 cm before the first hurdle, so the test
            // below picks a hurdling image within 200 cm either side of each of the ten hurdles,
            // one of three by k % HURDLE_GAP * 3 / 400.
            int k = npc - FIRST_HURDLE + 200;
            Image rival = time < 1 ? a.npcReadyImage : frame(a.npcDashFrames, npc);
            // Each hurdle is drawn twice: standing in the rival's lane 32 px up, and knocked or
            // not in the player's lane.
            for (int h = 0; event == HURDLES && h < 10; h++) {
                int hx = px + (FIRST_HURDLE + h * HURDLE_GAP - dist) / 10;
                g.drawImage(a.hurdleImage, hx, feet - 32, Graphics.HCENTER | Graphics.BOTTOM);
                g.drawImage((knocked >> h & 1) == 1 ? a.hurdleDownImage : a.hurdleImage, hx, feet, Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (event == HURDLES && k >= 0 && k / HURDLE_GAP < 10 && k % HURDLE_GAP < 400)
                rival = a.npcHurdleImages[k % HURDLE_GAP * 3 / 400];
            athlete(g, rival, px + (npc - dist) / 10, feet - 32, 0);
            // air 1 to 5 maps to frames 0, 0, 1, 1 and 2, drawn 10 px up.
            if (event == HURDLES && air > 0) {
                pc = a.pcHurdleFrames[(air - 1) * 3 / (JUMP + 1)];
                lift = 10;
            } else if (down > 0) {
                pc = a.pcHurdleDownImages[1];
            }
        } else if (event == TRIPLE) {
            g.drawImage(a.sandboardImage, mark, feet, Graphics.LEFT | Graphics.BOTTOM);
            for (int sx = mark + a.sandboardImage.getWidth(); sx < W; sx += a.sandImage.getWidth())
                g.drawImage(a.sandImage, sx, feet, Graphics.LEFT | Graphics.BOTTOM);
            // After landing the fourth frame shows; in the air, the frame of the current phase
            // shows.
            if (done > 0)
                pc = a.pcTripleJumpFrames[3];
            else if (phases > 0)
                pc = a.pcTripleJumpFrames[phases - 1];
            // A parabola over air, 0 at air 0 and 7 and highest at 3 and 4 with 3 * 4 * 2 = 24 px;
            // after the end air stays 7, so the jumper is back on the ground.
            lift = air * (PHASE + 1 - air) * 2;
        } else {
            // f counts the steps past air 6, capped at 8, and is below 1 until then.
            int top = feet - a.sidebarImage.getHeight(), f = Math.min(8, air - 6);
            g.drawImage(a.matImage, mark + 24, feet, Graphics.LEFT | Graphics.BOTTOM);
            g.drawImage(a.sidebarImage, mark + 40, feet, Graphics.HCENTER | Graphics.BOTTOM);
            g.drawImage(a.upbarImage, mark + 40, top, Graphics.HCENTER | Graphics.VCENTER);
            // After the plant: the impact image for air 1 and 2, the three segment images for air
            // 3 to 5, then jump frames by f; before the plant, running frames by distance.
            pc = phases > 0 ? (air < 3 ? a.poleImpactImage : air < 6 ? a.poleSegmentImages[air - 3] : a.poleJumpFrames[f]) : frame(a.poleFrames, dist);
            // Over the bar the jumper moves 10 px forward a step and rises f * 16 px, up to 64 at
            // f = 4 and back to 0 at f = 8; after the end air stays 15, which leaves f at 8.
            if (f > 0) {
                x += f * 10;
                lift = (f < 5 ? f : 8 - f) * 16;
            }
        }
        // Before the start each event shows its ready pose in place of the image chosen above.
        if (time < 1)
            pc = new Image[] { a.pcDashFrames[0], a.pcHurdleReadyImage, a.pcTripleReadyImage, a.poleReadyImage }[event];
        athlete(g, pc, x, feet, lift);
        // The clip shows the speed bar in proportion to speed / TOP, so speed 60 shows 50 px of a
        // 100 px bar; the clip is then reset for the drawing that follows.
        g.setClip(4, H - 10, a.speedBarImage.getWidth() * speed / TOP, a.speedBarImage.getHeight());
        g.drawImage(a.speedBarImage, 4, H - 10, 0);
        g.setClip(0, 0, W, H);
        if (time > 0 && done == 0)
            g.drawImage(a.arrowImages[lastKey == LEFT ? 1 : 0], W / 2, H - 2, Graphics.HCENTER | Graphics.BOTTOM);
        // Races show the running time, while jumps show only their result once it is in.
        if (event < TRIPLE || done > 0)
            number(g, done > 0 ? result : Math.max(0, time), W - 40, 4, event);
        if (time < 1)
            center(g, a.countReadyImage, H / 3);
        else if (time <= 10)
            center(g, a.countGoImage, H / 3);
        if (done > 0) {
            center(g, a.okImage, H / 3);
            g.drawImage(a.flagImages[clock % 5], 8, H / 3, Graphics.LEFT | Graphics.VCENTER);
            g.drawImage(a.flagImages[(clock + 2) % 5], W - 8, H / 3, Graphics.RIGHT | Graphics.VCENTER);
        }
    }
}
