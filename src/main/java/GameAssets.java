/*
 * Loads and holds the game's images and plays its sound effects as MIDI or WAV resources from the
 * JAR root. The constructor sizes every image array and loads only the three logo images; every
 * other group of images stays null until its own load method is called, and the release methods
 * drop references so the memory can be reclaimed. Sound playback keeps at most one Player at a
 * time, tracked by currentSoundIndex. openSoundStream fills the shared soundStream field, which
 * playSound then hands to the media Manager to build that player.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * 游戏资源管理类
 */
public final class GameAssets {
    public Image backImage;
    public Image trackImage;
    public Image speedBarImage;
    public Image[] npcDashFrames;
    public Image[] npcHurdleImages;
    public Image npcReadyImage;
    public Image[] pcDashFrames;
    public Image[] medalImages;
    public Image shadowImage;
    public Image monternetLogo;
    public Image listenLogo;
    public Image baibaoLogo;
    public Image[] titleImages;
    public Image titlePressImage;
    public Image sandTimerImage;
    public Image[] flagImages;
    public Image hurdleImage;
    public Image hurdleDownImage;
    public Image[] pcHurdleDownImages;
    public Image pcHurdleReadyImage;
    public Image[] pcTripleJumpFrames;
    public Image sandImage;
    public Image prizeDaiImage;
    /**
     * Index 0 is filled by loadTitleImages and indices 1 to 9 by loadObjectImages, so the array is
     * complete only after both have run.
     */
    public Image[] objectImages;
    public Image[] poleJumpFrames;
    public Image[] poleSegmentImages;
    public Image sandboardImage;
    public Image pcTripleReadyImage;
    public Image[] pcHurdleFrames;
    public Image countReadyImage;
    public Image[] pcGameFailImages;
    public Image[] pcGameSuccessImages;
    public Image poleReadyImage;
    public Image matImage;
    public Image upbarImage;
    public Image sidebarImage;
    public Image poleImpactImage;
    /**
     * The index equals the digit drawn: num2_0 goes to index 0, up to num2_9 at index 9.
     */
    public Image[] digitImages;
    public Image[] mainTextShadowImages;
    public Image secondImage;
    public Image meterImage;
    public Image countGoImage;
    public Image endingImage;
    public Image okImage;
    public Image[] arrowImages;
    public Image prizeBlackImage;
    public Image prizeWhiteImage;
    public Image[] coImages;
    /**
     * The position in this array is the sound id passed to playSound; entries 8 and 9 name the
     * same file.
     */
    public String[] soundFileNames;
    /**
     * Holds the last index passed to playSound, even one outside soundFileNames; -1 means no sound
     * has been chosen.
     */
    public int currentSoundIndex;
    /**
     * Only one player exists at a time; playSound closes it before creating the next.
     */
    public Player soundPlayer;
    /**
     * Set by openSoundStream and read by playSound when it creates the player; getResourceAsStream
     * leaves it null if the named resource is absent.
     */
    public InputStream soundStream;
    public Image treeImage;
    public Image[] mainTextImages;
    public Image[] helpTextImages;
    public Image aboutTextImage;
    public Image aboutImage;
    public Image[] subTextImages;
    public Image[] subTextShadowImages;
    public Image scoreImage;
    public Image smallMedalImage;
    public Image selectImage;
    public Image[] helpImages;
    public Image resumeImage;
    public Image resumePressImage;
    public Image[] poleFrames;

    /**
     * Each array length must cover the highest index its loader writes: for example, flagImages
     * holds 5 because loadHurdleImages stores flag1 to flag5 at indices 0 to 4. Only the logos are
     * loaded here, so all other images are null until their loader runs.
     */
    public GameAssets(OlympicCanvas gameCanvas) {
        npcDashFrames = new Image[6];
        npcHurdleImages = new Image[3];
        pcDashFrames = new Image[6];
        medalImages = new Image[3];
        titleImages = new Image[3];
        flagImages = new Image[5];
        pcHurdleDownImages = new Image[2];
        pcTripleJumpFrames = new Image[4];
        objectImages = new Image[10];
        poleJumpFrames = new Image[9];
        poleSegmentImages = new Image[3];
        pcHurdleFrames = new Image[3];
        pcGameFailImages = new Image[2];
        pcGameSuccessImages = new Image[2];
        digitImages = new Image[10];
        mainTextShadowImages = new Image[7];
        arrowImages = new Image[2];
        coImages = new Image[6];
        // Starting at -1 makes the first playSound with any valid index take the create-a-player
        // branch rather than the replay branch.
        currentSoundIndex = -1;
        mainTextImages = new Image[7];
        helpTextImages = new Image[7];
        aboutTextImage = null;
        aboutImage = null;
        subTextImages = new Image[4];
        subTextShadowImages = new Image[4];
        scoreImage = null;
        smallMedalImage = null;
        selectImage = null;
        helpImages = new Image[5];
        
        // Eleven names; playSound accepts ids 0 to 10, so reordering this list changes which sound
        // every caller gets.
        soundFileNames = new String[] { "opening.mid", "menuMove.mid", "success.mid", "playFail.mid", "prize.mid", "playPoleBody.mid", "beepReady.mid", "beepGo.mid", "tripleJump.mid", "tripleJump.mid", "dash1.mid" };
        poleFrames = new Image[6];
        loadLogoImages();
    }

    public final void loadBackgroundImages() {
        // Image.createImage throws IOException when a file is missing; the catch ends the method,
        // so every image after the failing one keeps its previous value, null on first use. Each
        // loader below follows the same pattern.
        try {
            backImage = Image.createImage("/back.png");
            medalImages[0] = Image.createImage("/medalgold.png");
            medalImages[1] = Image.createImage("/medalsilver.png");
            medalImages[2] = Image.createImage("/medalbronze.png");
            trackImage = Image.createImage("/track.png");
            shadowImage = Image.createImage("/shadow.png");
            // Loads co0.png to co5.png into indices 0 to 5.
            for (int i = 0; i < 6; i++)
                coImages[i] = Image.createImage("/co" + i + ".png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadLogoImages() {
        try {
            monternetLogo = Image.createImage("/monternet.png");
            listenLogo = Image.createImage("/listen2.png");
            baibaoLogo = Image.createImage("/baibao.png");
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Drops the three logo references and asks the VM to collect them; loadLogoImages can load
     * them again.
     */
    public final void releaseLogoImages() {
        monternetLogo = null;
        listenLogo = null;
        baibaoLogo = null;
        System.gc();
    }

    public final void loadTitleImages() {
        try {
            // The prize images are also assigned by loadPoleImages, so whichever of the two runs
            // last holds them.
            prizeDaiImage = Image.createImage("/prizedai.png");
            prizeBlackImage = Image.createImage("/prizeblack.png");
            prizeWhiteImage = Image.createImage("/prizewhite.png");
            pcGameSuccessImages[0] = Image.createImage("/pcGameSuccess1.png");
            pcGameSuccessImages[1] = Image.createImage("/pcGameSuccess2.png");
            objectImages[0] = Image.createImage("/objecttile.png");
            titleImages[0] = Image.createImage("/titleback.png");
            titleImages[1] = Image.createImage("/title.png");
            titleImages[2] = Image.createImage("/titlesub.png");
            titlePressImage = Image.createImage("/title_press.png");
            sandTimerImage = Image.createImage("/sandtimer.png");
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Clears only the first two title images; titleImages[2], titlePressImage and the other images
     * from loadTitleImages stay loaded, and loadTitleImages must run again before the cleared ones
     * are drawn.
     */
    public final void releaseTitleImages() {
        titleImages[0] = null;
        titleImages[1] = null;
    }

    public final void loadMenuImages() {
        try {
            smallMedalImage = Image.createImage("/smedal.png");
            selectImage = Image.createImage("/select.png");
            // Each shadow file name puts a 0 before the index: i = 2 loads subtxt2.png and
            // subtxt02.png.
            for (int i = 0; i < 4; i++) {
                subTextImages[i] = Image.createImage("/subtxt" + i + ".png");
                subTextShadowImages[i] = Image.createImage("/subtxt0" + i + ".png");
            }
            treeImage = Image.createImage("/tree.png");
            // The three seven-entry arrays share one loop, so a missing file stops all three at
            // the same index.
            for (int j = 0; j < 7; j++) {
                mainTextImages[j] = Image.createImage("/maintxt" + j + ".png");
                mainTextShadowImages[j] = Image.createImage("/maintxt0" + j + ".png");
                helpTextImages[j] = Image.createImage("/helptxt" + j + ".png");
            }
            for (int k = 0; k < 5; k++)
                helpImages[k] = Image.createImage("/help" + k + ".png");
            aboutTextImage = Image.createImage("/abouttxt.png");
            aboutImage = Image.createImage("/about.png");
            scoreImage = Image.createImage("/score.png");
            Image.createImage("/scoretxt.png");
            resumeImage = Image.createImage("/resume.png");
            resumePressImage = Image.createImage("/resume0.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadPcGameFailImages() {
        try {
            pcGameFailImages[0] = Image.createImage("/pcGameFail1.png");
            pcGameFailImages[1] = Image.createImage("/pcGameFail2.png");
        } catch (Exception exception) {
            return;
        }
    }

    /**
     * Fills indices 1 to 9 only; index 0 comes from loadTitleImages.
     */
    public final void loadObjectImages() {
        try {
            objectImages[1] = Image.createImage("/object.png");
            objectImages[2] = Image.createImage("/objectcamera.png");
            objectImages[3] = Image.createImage("/objectbench.png");
            objectImages[4] = Image.createImage("/objectjudge1.png");
            objectImages[5] = Image.createImage("/objectjudge2.png");
            objectImages[6] = Image.createImage("/objectjudge3.png");
            objectImages[7] = Image.createImage("/objectfootstepdai.png");
            objectImages[8] = Image.createImage("/objectjudgeCuty.png");
            objectImages[9] = Image.createImage("/objectjudge4.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadDigitImages() {
        try {
            // File numbers match the array index, which is the digit value.
            digitImages[0] = Image.createImage("/num2_0.png");
            digitImages[1] = Image.createImage("/num2_1.png");
            digitImages[2] = Image.createImage("/num2_2.png");
            digitImages[3] = Image.createImage("/num2_3.png");
            digitImages[4] = Image.createImage("/num2_4.png");
            digitImages[5] = Image.createImage("/num2_5.png");
            digitImages[6] = Image.createImage("/num2_6.png");
            digitImages[7] = Image.createImage("/num2_7.png");
            digitImages[8] = Image.createImage("/num2_8.png");
            digitImages[9] = Image.createImage("/num2_9.png");
            secondImage = Image.createImage("/secondImage.png");
            meterImage = Image.createImage("/meterImage.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadDashImages() {
        try {
            // Frame files are numbered from 1, so pcDash1.png lands at index 0 and pcDash6.png at
            // index 5.
            pcDashFrames[0] = Image.createImage("/pcDash1.png");
            pcDashFrames[1] = Image.createImage("/pcDash2.png");
            pcDashFrames[2] = Image.createImage("/pcDash3.png");
            pcDashFrames[3] = Image.createImage("/pcDash4.png");
            pcDashFrames[4] = Image.createImage("/pcDash5.png");
            pcDashFrames[5] = Image.createImage("/pcDash6.png");
            countGoImage = Image.createImage("/countGo.png");
            countReadyImage = Image.createImage("/countReady.png");
            speedBarImage = Image.createImage("/speedBar.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadNpcImages() {
        try {
            // Six running frames for the other runner, stored like pcDashFrames with file number
            // one above the index.
            npcDashFrames[0] = Image.createImage("/npcDash1.png");
            npcDashFrames[1] = Image.createImage("/npcDash2.png");
            npcDashFrames[2] = Image.createImage("/npcDash3.png");
            npcDashFrames[3] = Image.createImage("/npcDash4.png");
            npcDashFrames[4] = Image.createImage("/npcDash5.png");
            npcDashFrames[5] = Image.createImage("/npcDash6.png");
            npcReadyImage = Image.createImage("/npcReady.png");
            npcHurdleImages[0] = Image.createImage("/npcHurdle1.png");
            npcHurdleImages[1] = Image.createImage("/npcHurdle2.png");
            npcHurdleImages[2] = Image.createImage("/npcHurdle3.png");
            hurdleImage = Image.createImage("/hurdle.png");
            hurdleDownImage = Image.createImage("/hurdleDown.png");
            pcHurdleDownImages[1] = Image.createImage("/pcHurdleDown2.png");
            pcHurdleFrames[0] = Image.createImage("/pcHurdle1.png");
            pcHurdleFrames[1] = Image.createImage("/pcHurdle2.png");
            pcHurdleFrames[2] = Image.createImage("/pcHurdle3.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadPoleImages() {
        try {
            prizeDaiImage = Image.createImage("/prizedai.png");
            endingImage = Image.createImage("/ending.png");
            prizeBlackImage = Image.createImage("/prizeblack.png");
            prizeWhiteImage = Image.createImage("/prizewhite.png");
            // poleFrames gets six images and poleJumpFrames nine, each using file number minus one
            // as its index.
            poleFrames[0] = Image.createImage("/pole1.png");
            poleFrames[1] = Image.createImage("/pole2.png");
            poleFrames[2] = Image.createImage("/pole3.png");
            poleFrames[3] = Image.createImage("/pole4.png");
            poleFrames[4] = Image.createImage("/pole5.png");
            poleFrames[5] = Image.createImage("/pole6.png");
            poleJumpFrames[0] = Image.createImage("/poleJump1.png");
            poleJumpFrames[1] = Image.createImage("/poleJump2.png");
            poleJumpFrames[2] = Image.createImage("/poleJump3.png");
            poleJumpFrames[3] = Image.createImage("/poleJump4.png");
            poleJumpFrames[4] = Image.createImage("/poleJump5.png");
            poleJumpFrames[5] = Image.createImage("/poleJump6.png");
            poleJumpFrames[6] = Image.createImage("/poleJump7.png");
            poleJumpFrames[7] = Image.createImage("/poleJump8.png");
            poleJumpFrames[8] = Image.createImage("/poleJump9.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadPoleAnimationImages() {
        try {
            poleReadyImage = Image.createImage("/poleReady.png");
            upbarImage = Image.createImage("/upbar.png");
            sidebarImage = Image.createImage("/sidebar.png");
            poleImpactImage = Image.createImage("/poleimpact.png");
            // Segment files pole00 to pole02 map straight to indices 0 to 2; their names differ
            // from the pole1 to pole6 frames loaded by loadPoleImages.
            poleSegmentImages[0] = Image.createImage("/pole00.png");
            poleSegmentImages[1] = Image.createImage("/pole01.png");
            poleSegmentImages[2] = Image.createImage("/pole02.png");
            matImage = Image.createImage("/mat.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadTripleJumpImages() {
        try {
            // Four jump frames at indices 0 to 3, followed by the ready pose and the sand pit
            // images.
            pcTripleJumpFrames[0] = Image.createImage("/pcTripleJump1.png");
            pcTripleJumpFrames[1] = Image.createImage("/pcTripleJump2.png");
            pcTripleJumpFrames[2] = Image.createImage("/pcTripleJump3.png");
            pcTripleJumpFrames[3] = Image.createImage("/pcTripleJump4.png");
            pcTripleReadyImage = Image.createImage("/pcTripleReady.png");
            sandImage = Image.createImage("/sand.png");
            sandboardImage = Image.createImage("/sandboard.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void loadHurdleImages() {
        try {
            pcHurdleReadyImage = Image.createImage("/pcHurdleReady.png");
            // Five flag frames, flag1.png to flag5.png, fill flagImages exactly.
            flagImages[0] = Image.createImage("/flag1.png");
            flagImages[1] = Image.createImage("/flag2.png");
            flagImages[2] = Image.createImage("/flag3.png");
            flagImages[3] = Image.createImage("/flag4.png");
            flagImages[4] = Image.createImage("/flag5.png");
            okImage = Image.createImage("/ok.png");
            arrowImages[0] = Image.createImage("/arrow1.png");
            arrowImages[1] = Image.createImage("/arrow2.png");
        } catch (Exception exception) {
            return;
        }
    }

    public final void openSoundStream(int index) {
        // The leading "/" resolves the name from the JAR root instead of this class's package.
        // index must be a valid index into soundFileNames.
        soundStream = getClass().getResourceAsStream("/" + soundFileNames[index]);
    }

    /**
     * 播放音效：format 为 0 时按 MIDI、为 1 时按 WAV 创建播放器；
     * 与当前音效相同时从头重播
     */
    public final void playSound(int index, int format) {
        // A new index stops and replaces the current sound; the same index falls to the replay
        // branch below.
        if (currentSoundIndex != index) {
            // Closing releases the old player's audio resources before another is created; the
            // reference is cleared so the collector can free it.
            if (soundPlayer != null) {
                soundPlayer.close();
                soundPlayer = null;
                System.gc();
            }
            // Recorded before the range check, so an id of -1 or one past the array silences the
            // current sound. For example, after playing 2, playSound(-1, 0) closes that player and
            // stores -1; calling it again finds the same index, fails the currentSoundIndex > -1
            // test and does nothing.
            currentSoundIndex = index;
            if (index > -1 && index < soundFileNames.length) {
                openSoundStream(index);
                try {
                    // format 0 creates a MIDI player and format 1 a WAV player for the same
                    // stream.
                    switch (format) {
                    case 0:
                        soundPlayer = Manager.createPlayer(soundStream, "audio/midi");
                        break;
                    case 1:
                        soundPlayer = Manager.createPlayer(soundStream, "audio/x-wav");
                        break;
                    }
                    // realize acquires the player's resources and start begins playback; any
                    // failure is printed and the sound is skipped while the index stays recorded.
                    soundPlayer.realize();
                    soundPlayer.start();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else if (currentSoundIndex > -1 && index < soundFileNames.length && soundPlayer != null)
            try {
                soundPlayer.stop();
                // Media time is in microseconds, so 0 is the start of the sound.
                soundPlayer.setMediaTime(0L);
                soundPlayer.start();
            } catch (MediaException exception) {
                exception.printStackTrace();
            }
    }
}
