/*
 * Runs the whole MIDP game on one thread: each pass of run draws either the intro and menu screens
 * (phase below 1000) or the dice table (phase 1000), flushes the off-screen buffer, polls the key
 * states and sleeps for frameDelay. All state lives in fields of the shared Yahtzee object, so the
 * loop, the key handlers and the helpers talk to each other only through per-frame counters such
 * as phase, menuState, gameFrame, rollStep, timerTick and endCounter. Scores are not kept as
 * numbers during play; each score line is a TiledLayer of digit tiles, and helpers read the digits
 * back out of those cells to add them up. Layers are built only when phase reaches 102, so nothing
 * may paint the layer manager before that, and every scoring helper relies on the digit-cell
 * encoding set up in createScoreLayers.
 */
package nornetec;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.MediaException;

import unnamed.WRAPPER;

/**
 * Canvas that is both the screen and, through Runnable, the body of the game thread; it keeps no
 * state of its own apart from the reference to the shared game object.
 */
public final class GameScreen extends GameCanvas implements Runnable {

  /**
   * Shared state holder: every counter, layer, sprite and sound used below is a field of it.
   */
  private final Yahtzee game;

  /**
   * Only stores the game object; sprites, layers and sounds are created later, when run reaches
   * phase 102.
   */
  public GameScreen(Yahtzee game) {
    // Passing true suppresses the normal key-event calls for game keys (arrows, FIRE and the
    // like), so those are read by polling getKeyStates once per frame and only other keys, such as
    // C, arrive in keyPressed.
    super(true);
    this.game = game;
  }

  /**
   * Each loop pass is one frame and loops until game.stopped is set elsewhere. The blocks run top
   * to bottom, so a counter changed in one block is already seen by the blocks below it in the
   * same pass, and several transitions (phase 100 to 101, endCounter 1 to 2, menuState 2 into the
   * game) rely on that.
   */
  public final void run() {
    while (!game.stopped) {
      // Everything except the game itself runs here: phase 0 is the first frame, 100 to 102 the
      // loading frames, 1 to 3 the logo and promo sequence, and 4 the menu, where menuState picks
      // which screen is drawn.
      if (game.phase < 1000) {
        Graphics g2 = this.getGraphics();
        // Phases 1 to 99 clear the whole screen to the border colour and fill the centred 176 by
        // 176 board square; the loading phases skip this, so the loading text is drawn on whatever
        // the screen already holds.
        if (game.phase > 0 && game.phase < 100) { /*
           * ตัวแปรสำหรับเงื่อนการโหลดหน้าจอตอนเริ่มเปิดโปรแกรม
           */
          g2.setColor(0x202025);
          g2.fillRect(0, 0, this.getWidth(), this.getHeight());
          g2.setColor(0x1F205D);
          g2.fillRect(game.centerX - 88, game.centerY - 88, 176, 176);
        }

        // Menu screens paint the layers first (the tile background and, on the scoring screen, the
        // scoring sprite), so the menu text drawn further down lands on top of them.
        if (game.menuState > 0) {
          // Layers are placed in screen coordinates and the view window starts at (centerX-88,
          // centerY-88); painting at that same point maps every layer position one-to-one onto the
          // screen.
          game.layerManager.paint(g2, game.centerX - 88, game.centerY - 88);
        }

        if (game.menuState == 0) {

          if (game.phase == 0) {
            // ฟังก์ชั่นเรียกใช้หน้าจอขนาดเต็ม
            this.setFullScreenMode(true);

            // The screen size is read only after the full-screen request and this short sleep; the
            // interrupt exception is ignored and the centre is taken again at phase 102.
            try {
              Thread.sleep(1);
            } catch (Exception e) {
            }
            // centerX and centerY are the board centre; every fixed position in this class is an
            // offset from them, with the board square spanning 88 px either way.
            game.centerX = this.getWidth() / 2;
            game.centerY = this.getHeight() / 2;
            game.phase = 100; // เริ่มช่วงโหลด
            // Start and end times are kept on the game object; their difference picks frameDelay
            // at phase 102.
            game.loadStartTime = System.currentTimeMillis();
          }

          // The first frame sets phase 100 and immediately bumps it to 101, which lies in the 100
          // to 102 range that draws the loading text; the blocking load happens only in the next
          // frame at 102, so that text is flushed before loading starts.
          if (game.phase > 99) {
            game.phase++;
          }

          // All layers, sprites and resources are created in this one frame. initIntroLayers must
          // come first because it creates the LayerManager that initGameLayers appends to.
          if (game.phase == 102) {
            // The centre is taken again from game.screen just before any layer is positioned,
            // since every sprite and tiled layer is placed relative to centerX and centerY once
            // and only the pointer is moved afterwards.
            game.centerX = game.screen.getWidth() / 2;
            game.centerY = game.screen.getHeight() / 2;
            initIntroLayers(g2);
            initGameLayers();
            game.loadResources();
            game.loadEndTime = System.currentTimeMillis();
            game.loadTime = game.loadEndTime - game.loadStartTime;
            // slow loading means a slow device, so the frame delay is shortened
            if (game.loadTime <= 1000) {
              game.frameDelay = 60;
            }
            if (game.loadTime > 1000) {
              game.frameDelay = 1;
            }
            System.out.println(game.loadTime);
            // Phase 1 is tested a few lines further down in the same pass, so the logo appears in
            // this very frame.
            game.phase = 1;
          }

          if (game.phase == 1) { /*
                                     * เรียก logo ขึ้นมา ความยาว 15 Frame
                                     */
            game.logoSprite.setVisible(true);

            // introFrame is shared by phases 1 and 2 and reset to 0 between them; phase 1 shows
            // the logo for 15 frames and adds the presents sprite from frame 10.
            game.introFrame++;
            if (game.introFrame == 10) {
              game.presentsSprite.setVisible(true);
            }
            if (game.introFrame == 15) {
              game.introFrame = 0;
              game.logoSprite.setVisible(false);
              game.presentsSprite.setVisible(false);
              game.phase = 2;
            }
          }

          if (game.phase == 2) { /*
                                     * เรียก logo promo ขึ้นมา ความยาว 15 Frame
                                     */
            g2.setColor(0x21418C);
            // This 128 by 128 square is drawn straight to the graphics; the layers are painted
            // later in the pass, in the view-window block, so they draw over it.
            g2.fillRect(game.centerX - 64, game.centerY - 64, 128, 128);

            game.promoSprite.setVisible(true);

            game.introFrame++;
            if (game.introFrame == 15) {
              game.introFrame = 0;
              game.promoSprite.setVisible(false);
              game.phase = 3;
            }
          }

          if (game.phase == 3) { /*
                                     * ลบ logo และ presents
                                     * ออกจาก Layer Manager
                                     */
            if (game.logoSprite != null) {
              // Only the logo and presents sprites are removed; the promo sprite stays in the
              // manager, hidden. A finished game returns to phase 2, so this removal runs again on
              // sprites already gone, where LayerManager.remove does nothing.
              game.layerManager.remove(game.logoSprite);
            }
            if (game.presentsSprite != null) {
              game.layerManager.remove(game.presentsSprite);
            }
            game.phase = 4;
          }

          if (game.phase == 4) { // สิ้นสุดการเรียก logo นำเข้าสู่เมนูหลัก

            // menuState 1 switches the next frames to the menu drawing and to the menu handling in
            // handleMenuKeys; phase stays 4, which the game start under menuState 2 requires.
            game.menuState = 1;
          }
        }

        if (game.menuState == 1) { /*
                           * เรียกเมนูขึ้นมา
                           */

          g2.setColor(0xFCE05B);
          // Title and items are horizontally centred on centerX with their top edge at the given
          // y; items sit 16 px apart from centerY-42 to centerY+54.
          g2.drawString("Acme Yahtzee", game.centerX, game.centerY - 71,
              Graphics.HCENTER | Graphics.TOP);
          g2.setColor(0x24DEE5);

          // Menu Play Game
          if (game.menuIndex == 2) {
            // menuIndex runs from 2 (Play Game) to 8 (Exit), and the selected item is drawn
            // wrapped in angle marks.
            g2.drawString("> Play Game <", game.centerX, game.centerY - 42,
                Graphics.HCENTER | Graphics.TOP);
          } else {
            g2.drawString("Play Game", game.centerX, game.centerY - 42,
                Graphics.HCENTER | Graphics.TOP);
          }

          // Menu Sound
          if (game.menuIndex == 3) {
            // soundSetting 2 means sound on; handleMenuKeys toggles it between 1 and 2, and every
            // sound start in this class is guarded by soundSetting == 2.
            if (game.soundSetting == 2) {
              g2.drawString("> Sound ON <", game.centerX, game.centerY - 26,
                  Graphics.HCENTER | Graphics.TOP);
            } else {
              g2.drawString("> Sound OFF <", game.centerX, game.centerY - 26,
                  Graphics.HCENTER | Graphics.TOP);
            }
          } else if (game.soundSetting == 2) {
            g2.drawString("Sound ON", game.centerX, game.centerY - 26,
                Graphics.HCENTER | Graphics.TOP);
          } else {
            g2.drawString("Sound OFF", game.centerX, game.centerY - 26,
                Graphics.HCENTER | Graphics.TOP);
          }

          // Menu How to Play
          if (game.menuIndex == 4) {
            g2.drawString("> How to Play <", game.centerX, game.centerY - 10,
                Graphics.HCENTER | Graphics.TOP);
          } else {
            g2.drawString("How to Play", game.centerX, game.centerY - 10,
                Graphics.HCENTER | Graphics.TOP);
          }

          // Menu Control Keys
          if (game.menuIndex == 5) {
            g2.drawString("> Control Keys <", game.centerX, game.centerY + 6,
                Graphics.HCENTER | Graphics.TOP);
          } else {
            g2.drawString("Control Keys", game.centerX, game.centerY + 6,
                Graphics.HCENTER | Graphics.TOP);
          }

          // Menu Scoring
          if (game.menuIndex == 6) {
            g2.drawString("> Scoring <", game.centerX, game.centerY + 22,
                Graphics.HCENTER | Graphics.TOP);
          } else {
            g2.drawString("Scoring", game.centerX, game.centerY + 22,
                Graphics.HCENTER | Graphics.TOP);
          }

          // Menu About
          if (game.menuIndex == 7) {
            g2.drawString("> About <", game.centerX, game.centerY + 38,
                Graphics.HCENTER | Graphics.TOP);
          } else {
            g2.drawString("About", game.centerX, game.centerY + 38, Graphics.HCENTER
                | Graphics.TOP);
          }

          // Menu Exit
          if (game.menuIndex == 8) {
            g2.drawString("> Exit <", game.centerX, game.centerY + 54, Graphics.HCENTER
                | Graphics.TOP);
          } else {
            g2.drawString("Exit", game.centerX, game.centerY + 54, Graphics.HCENTER
                | Graphics.TOP);
          }

        }

        // menuState 2 is set by FIRE on Play Game. The switch to phase 1000 happens in this pass,
        // so the game block below runs right away, taking gameFrame from 0 to 1 and performing the
        // new-game reset in this same frame.
        if (game.menuState == 2) { // เริ่มเกม
          if (game.phase == 4) {
            if (game.soundSetting == 2) {
              try {
                game.startSound.start();
              } catch (MediaException e) {
              }
            }
            game.gameFrame = 0;
            // LayerManager.append places each new layer lowest, and the game layers were appended
            // after the background, so the background lies over the whole table and must be hidden
            // for it to show; it is shown again when returning to the menu.
            game.background.setVisible(false);
            game.phase = 1000;
          }
        }

        if (game.menuState == 3) { // เรียก How to Play
          g2.setColor(0xFCE05B);
          g2.drawString("Click Roll to", game.centerX, game.centerY - 78,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("rolling the dice.", game.centerX, game.centerY - 63,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("You have 3 rolls.", game.centerX, game.centerY - 48,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("Time is limited.", game.centerX, game.centerY - 33,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("SELECT the dice.", game.centerX, game.centerY - 18,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("Choose points", game.centerX, game.centerY - 3,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("from the table.", game.centerX, game.centerY + 12,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("All tables must", game.centerX, game.centerY + 27,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("be fulfilled.", game.centerX, game.centerY + 42,
              Graphics.HCENTER | Graphics.TOP);
          g2.setColor(0x24DEE5);
          // All four info screens (menuState 3 to 6) are left only by FIRE, which handleMenuKeys
          // handles.
          g2.drawString(">Press FIRE to Menu<", game.centerX, game.centerY + 62,
              Graphics.HCENTER | Graphics.TOP);
        }

        if (game.menuState == 4) { // เรียก About
          g2.setColor(0x24DEE5);
          g2.drawString(" Presented by :", game.centerX, game.centerY - 58,
              Graphics.HCENTER | Graphics.TOP);
          g2.setColor(0xFCE05B);
          g2.drawString("Acme Games", game.centerX, game.centerY - 28,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("and", game.centerX, game.centerY - 13, Graphics.HCENTER
              | Graphics.TOP);
          g2.drawString("Example Studio", game.centerX, game.centerY + 2,
              Graphics.HCENTER | Graphics.TOP);
          g2.setColor(0x24DEE5);
          g2.drawString(">Press FIRE to Menu<", game.centerX, game.centerY + 32,
              Graphics.HCENTER | Graphics.TOP);
        }
        if (game.menuState == 5) { // เรียก Control Keys
          g2.setColor(0xFCE05B);
          g2.drawString(" ", game.centerX, game.centerY - 76, Graphics.HCENTER
              | Graphics.TOP);
          g2.drawString("Use Left,Right,Up,", game.centerX, game.centerY - 61,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("Down or 4,6,2,8 to", game.centerX, game.centerY - 46,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("move Pointer Box.", game.centerX, game.centerY - 31,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("Use Fire(5) to", game.centerX, game.centerY - 16,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("get selection.", game.centerX, game.centerY - 1, Graphics.HCENTER
              | Graphics.TOP);
          g2.drawString("In Game, press C", game.centerX, game.centerY + 14,
              Graphics.HCENTER | Graphics.TOP);
          g2.drawString("to Exit to Menu.", game.centerX, game.centerY + 29,
              Graphics.HCENTER | Graphics.TOP);
          g2.setColor(0x24DEE5);
          g2.drawString(">Press FIRE to Menu<", game.centerX, game.centerY + 56,
              Graphics.HCENTER | Graphics.TOP);
        }

        // During intro and menu phases the view window is reset every frame, and the layer manager
        // is painted here only during the intro (menuState 0); menu screens were painted at the
        // top so their text could go over the layers.
        if (game.phase > 0 && game.phase < 100) {
          game.layerManager.setViewWindow(game.centerX - 88, game.centerY - 88, 176, 176);
          if (game.menuState == 0) {
            game.layerManager.paint(g2, game.centerX - 88, game.centerY - 88);
          }
        }

        if (game.phase >= 100 && game.phase <= 102) {
          // Only the frame that ends at phase 101 reaches this, because phase 102 jumps to 1
          // before this check.
          g2.drawString("Loading ...", 10, 10, Graphics.LEFT | Graphics.TOP);
        }

        // flushGraphics copies the off-screen buffer to the display; keys are polled only
        // afterwards, so a key acts on the frame just shown and its effect is drawn in the next
        // one.
        this.flushGraphics();
        // getKeyStates reports game keys that are down or were pressed since the last call, so a
        // held key is seen every frame; handleMenuKeys and handleGameKeys keep their own delay
        // counters to stop one press acting many times.
        handleMenuKeys(getKeyStates());
      }

      // Also entered in the same pass in which the menu block above switched phase to 1000.
      if (game.phase == 1000) { // เรียกหน้าจอ สำหรับการเล่น
        Graphics g3 = this.getGraphics();
        // The table frame is rebuilt from scratch every pass: border colour over the whole screen,
        // then the 176 by 176 green square, then the layers painted at the end of this block.
        g3.setColor(0x202025);
        g3.fillRect(0, 0, this.getWidth(), this.getHeight());
        g3.setColor(0x036301);
        g3.fillRect(game.centerX - 88, game.centerY - 88, 176, 176);
        // gameFrame climbs from 1 to 10 and stops: 1 is the reset frame, 9 ends the get-ready
        // display, and handleGameKeys accepts play keys only at exactly 10. Setting it to 100 (end
        // screen) or 0 (restart) moves it out of or back into that ramp.
        if (game.gameFrame < 10) {
          game.gameFrame++;
        }

        /*
         * when the game start
         */

        if (game.gameFrame == 1) { // ประกาศค่าตัวแปร เมื่อเริ่มเล่น ตอนเริ่มเล่น
          // หรือเริ่มเล่นใหม่
          updateBestScore(); // อัพเดตคะแนนที่สูงสุด
          // All new-game state is reset in this one frame, including after a restart from the end
          // screen. endCounter is zeroed here before the endCounter checks further down, so a
          // value of 200 left by a C press on the menu is cleared before it can act.
          game.keyRepeat = 0; // ตัวแปรสำหรับใช้หน่วงการ keyPressed
          game.rollStep = 0; // ตัวแปรสำหรับใช้ละครการ Roll Dice
          game.rollCount = 0; // จำนวนครั้งที่โยน dices
          game.filledRows = 0; // ตัวแปรสำหรับใช้ตรวจสอบว่าทุก Row คะแนนเต็มยัง
                       // ถ้าเต็มจะเท่ากับ 13
          game.canScore = false; // ตัวแปรสำหรับให้ใส่คะแนนได้หลังโยน Dice
          game.endCounter = 0; // ตัวแปรสำหรับนับถอยหลัง ไปหน้า สิ้นสุดเกม
          // ซ่อน Sprite คะแนนใน Row ต่างๆ ด้วย
          game.acesRow.setVisible(false);
          game.twosRow.setVisible(false);
          game.threesRow.setVisible(false);
          game.foursRow.setVisible(false);
          game.fivesRow.setVisible(false);
          game.sixesRow.setVisible(false);
          game.threeKindRow.setVisible(false);
          game.fourKindRow.setVisible(false);
          game.fullHouseRow.setVisible(false);
          game.smallStraightRow.setVisible(false);
          game.largeStraightRow.setVisible(false);
          game.chanceRow.setVisible(false);
          game.yahtzeeRow.setVisible(false);

          // ทำให้แสดงคะแนนใน Row ต่างๆ เป็น 0
          for (int i = 0; i < 2; i++) {
            // Digit cells hold the digit as the tile index with 10 standing for 0; committing a
            // row adds 10 to both cells, so 1 to 10 are tentative digits and 11 to 20 committed
            // ones (20 is a committed 0). Every '< 11' test in this class therefore asks whether a
            // row is still unfilled.
            game.acesRow.setCell(i, 0, 10);
            game.twosRow.setCell(i, 0, 10);
            game.threesRow.setCell(i, 0, 10);
            game.foursRow.setCell(i, 0, 10);
            game.fivesRow.setCell(i, 0, 10);
            game.sixesRow.setCell(i, 0, 10);
            game.threeKindRow.setCell(i, 0, 10);
            game.fourKindRow.setCell(i, 0, 10);
            game.fullHouseRow.setCell(i, 0, 10);
            game.smallStraightRow.setCell(i, 0, 10);
            game.largeStraightRow.setCell(i, 0, 10);
            game.chanceRow.setCell(i, 0, 10);
            game.yahtzeeRow.setCell(i, 0, 10);
          }
          // Tile 20 is the committed-style 0, so the roll counter reads 0 until the first roll.
          game.rollCountLayer.setCell(0, 0, 20);

          // ซ่อน คะแนนรวม, Game over, Get-ready
          game.totalLayer.setVisible(false);
          game.gameOverSprite.setVisible(false);
          game.readySprite.setVisible(false);

          // ตั้งค่าตัวจับเวลา
          game.timerTick = 0;
          // The timer shows 60 but does not run: timerTick 0 keeps it frozen until the first roll
          // sets it to 1.
          game.timeLeft = 60;
          updateTimer();

          // ตั้งค่าให้แสดง Sprite Get-ready before play
          game.readySprite.setVisible(true);
          // The pointer and the dice stay hidden during the get-ready frames, and handleGameKeys
          // ignores keys while the pointer is hidden.
          game.pointer.setVisible(false);
          game.gameOverSprite.setVisible(false);
          game.timeUpSprite.setVisible(false);
          game.upperSumLayer.setVisible(false);
          game.bonusLayer.setVisible(false);
          game.dice1.setVisible(false);
          game.dice2.setVisible(false);
          game.dice3.setVisible(false);
          game.dice4.setVisible(false);
          game.dice5.setVisible(false);
        }

        /*
         * เล่น
         */

        if (game.gameFrame == 9) { // หลังจาก 9 Frame เริ่มเล่น
          game.readySprite.setVisible(false); // ซ่อน Sprite Get-ready before play
          game.pointer.setVisible(true); // ให้แสดง Sprite Pointer
          game.rollButton.setVisible(true); // ให้แสดง Sprite Roll
          game.rollCountLayer.setVisible(true);
          game.pointerPos = 6; // ให้ Pointer อยู่ที่ปุ่ม Roll
          // positionPointer also hides every unfilled row, so the table starts out showing only
          // committed rows.
          positionPointer();
        }

        // rollStep drives a short roll animation: FIRE on Roll sets it to 1, this increment takes
        // it to 2 in the next pass, and steps 3 to 7 reveal dice 1 to 5 one per frame before step
        // 7 sets it back to 0.
        if (game.rollStep > 0) { // กำหนด เวลาการโยน Dices
          game.rollStep++;

          if (game.rollStep == 2) {
            // On the first roll of a turn every unfilled row is cleared to a tentative 0 and every
            // die is set to frame 0, which releases all holds, including any set on hidden dice
            // before the roll.
            if (game.rollCount == 1) {
              if (game.acesRow.getCell(0, 0) < 11) {
                game.acesRow.setCell(0, 0, 10);
                game.acesRow.setCell(1, 0, 10);
              }
              if (game.twosRow.getCell(0, 0) < 11) {
                game.twosRow.setCell(0, 0, 10);
                game.twosRow.setCell(1, 0, 10);
              }
              if (game.threesRow.getCell(0, 0) < 11) {
                game.threesRow.setCell(0, 0, 10);
                game.threesRow.setCell(1, 0, 10);
              }
              if (game.foursRow.getCell(0, 0) < 11) {
                game.foursRow.setCell(0, 0, 10);
                game.foursRow.setCell(1, 0, 10);
              }
              if (game.fivesRow.getCell(0, 0) < 11) {
                game.fivesRow.setCell(0, 0, 10);
                game.fivesRow.setCell(1, 0, 10);
              }
              if (game.sixesRow.getCell(0, 0) < 11) {
                game.sixesRow.setCell(0, 0, 10);
                game.sixesRow.setCell(1, 0, 10);
              }
              if (game.threeKindRow.getCell(0, 0) < 11) {
                game.threeKindRow.setCell(0, 0, 10);
                game.threeKindRow.setCell(1, 0, 10);
              }
              if (game.fourKindRow.getCell(0, 0) < 11) {
                game.fourKindRow.setCell(0, 0, 10);
                game.fourKindRow.setCell(1, 0, 10);
              }
              if (game.fullHouseRow.getCell(0, 0) < 11) {
                game.fullHouseRow.setCell(0, 0, 10);
                game.fullHouseRow.setCell(1, 0, 10);
              }
              if (game.smallStraightRow.getCell(0, 0) < 11) {
                game.smallStraightRow.setCell(0, 0, 10);
                game.smallStraightRow.setCell(1, 0, 10);
              }
              if (game.largeStraightRow.getCell(0, 0) < 11) {
                game.largeStraightRow.setCell(0, 0, 10);
                game.largeStraightRow.setCell(1, 0, 10);
              }
              if (game.chanceRow.getCell(0, 0) < 11) {
                game.chanceRow.setCell(0, 0, 10);
                game.chanceRow.setCell(1, 0, 10);
              }
              if (game.yahtzeeRow.getCell(0, 0) < 11) {
                game.yahtzeeRow.setCell(0, 0, 10);
                game.yahtzeeRow.setCell(1, 0, 10);
              }
              // Frame 0 is an unheld face, so after this every die takes a new value during the
              // animation.
              game.dice1.setFrame(0);
              game.dice2.setFrame(0);
              game.dice3.setFrame(0);
              game.dice4.setFrame(0);
              game.dice5.setFrame(0);
            }

            // Values 0 to 5 are the frames of an unheld die and the same face plus 6 (frames 6 to
            // 11) counts as held, so only dice with a frame below 6 take these new values and held
            // dice keep their face.
            game.rollValue1 = game.random.nextInt(6);
            game.rollValue2 = game.random.nextInt(6);
            game.rollValue3 = game.random.nextInt(6);
            game.rollValue4 = game.random.nextInt(6);
            game.rollValue5 = game.random.nextInt(6);
            // Unheld dice are hidden now and reappear one per frame in steps 3 to 7; held dice
            // stay visible throughout.
            if (game.dice1.getFrame() < 6) {
              game.dice1.setVisible(false);
            }
            if (game.dice2.getFrame() < 6) {
              game.dice2.setVisible(false);
            }
            if (game.dice3.getFrame() < 6) {
              game.dice3.setVisible(false);
            }
            if (game.dice4.getFrame() < 6) {
              game.dice4.setVisible(false);
            }
            if (game.dice5.getFrame() < 6) {
              game.dice5.setVisible(false);
            }
            // handleGameKeys requires a visible pointer, so hiding it blocks a second roll or a
            // hold until the animation ends.
            game.pointer.setVisible(false);
          }

          // Step 3 shows die 1; an unheld die takes its new face here, while a held one keeps its
          // frame 6 to 11.
          if (game.rollStep == 3) {
            game.dice1.setVisible(true);
            if (game.dice1.getFrame() < 6) {
              game.dice1.setFrame(game.rollValue1);
            }
          }

          if (game.rollStep == 4) {
            game.dice2.setVisible(true);
            if (game.dice2.getFrame() < 6) {
              game.dice2.setFrame(game.rollValue2);
            }
          }

          if (game.rollStep == 5) {
            game.dice3.setVisible(true);
            if (game.dice3.getFrame() < 6) {
              game.dice3.setFrame(game.rollValue3);
            }
          }

          if (game.rollStep == 6) {
            game.dice4.setVisible(true);
            if (game.dice4.getFrame() < 6) {
              game.dice4.setFrame(game.rollValue4);
            }
          }

          if (game.rollStep == 7) {
            game.dice5.setVisible(true);
            if (game.dice5.getFrame() < 6) {
              game.dice5.setFrame(game.rollValue5);
            }
            // Step 7 ends the animation: scoring opens through canScore and the pointer returns.
            // After the third roll scoreRoll runs once to show tentative scores for the dice held
            // at that moment, and the Roll button is hidden so the Roll case in activateSelection
            // no longer responds.
            game.rollStep = 0;
            game.canScore = true;
            game.pointer.setVisible(true);
            if (game.rollCount == 3) {
              scoreRoll();
              game.rollButton.setVisible(false);
            }
          }
        }

        // timerTick 0 means stopped; once a roll sets it to 1 it counts every frame and wraps at
        // 20 back to 1, so each unit of timeLeft lasts 19 frames, whose real length depends on
        // frameDelay.
        if (game.timerTick > 0) {
          game.timerTick++;
        }

        if (game.timerTick == 20) {
          // timeLeft stops at 0, and the check below then ends the game.
          if (game.timeLeft > 0) {
            game.timeLeft--;
            updateTimer();
          }
          // Resetting to 1 rather than 0 keeps the timer running, since 0 would freeze it.
          game.timerTick = 1;
        }

        // Running out of time reveals every row and commits each unfilled one with whatever
        // tentative digits it holds; a row that scoreRoll never filled keeps its tentative 0 and
        // becomes a committed 0. endCounter 1 makes this happen only once.
        if (game.timeLeft == 0 && game.endCounter == 0) {
          game.acesRow.setVisible(true);
          game.twosRow.setVisible(true);
          game.threesRow.setVisible(true);
          game.foursRow.setVisible(true);
          game.fivesRow.setVisible(true);
          game.sixesRow.setVisible(true);
          game.threeKindRow.setVisible(true);
          game.fourKindRow.setVisible(true);
          game.fullHouseRow.setVisible(true);
          game.smallStraightRow.setVisible(true);
          game.largeStraightRow.setVisible(true);
          game.chanceRow.setVisible(true);
          game.yahtzeeRow.setVisible(true);
          // Example: an unfilled chance row holding 2 and 10 (20 points) becomes 12 and 20, which
          // the total helpers read back as 2 and 0.
          if (game.acesRow.getCell(0, 0) < 11) {
            game.acesRow.setCell(0, 0, game.acesRow.getCell(0, 0) + 10);
            game.acesRow.setCell(1, 0, game.acesRow.getCell(1, 0) + 10);
          }
          if (game.twosRow.getCell(0, 0) < 11) {
            game.twosRow.setCell(0, 0, game.twosRow.getCell(0, 0) + 10);
            game.twosRow.setCell(1, 0, game.twosRow.getCell(1, 0) + 10);
          }
          if (game.threesRow.getCell(0, 0) < 11) {
            game.threesRow.setCell(0, 0, game.threesRow.getCell(0, 0) + 10);
            game.threesRow.setCell(1, 0, game.threesRow.getCell(1, 0) + 10);
          }
          if (game.foursRow.getCell(0, 0) < 11) {
            game.foursRow.setCell(0, 0, game.foursRow.getCell(0, 0) + 10);
            game.foursRow.setCell(1, 0, game.foursRow.getCell(1, 0) + 10);
          }
          if (game.fivesRow.getCell(0, 0) < 11) {
            game.fivesRow.setCell(0, 0, game.fivesRow.getCell(0, 0) + 10);
            game.fivesRow.setCell(1, 0, game.fivesRow.getCell(1, 0) + 10);
          }
          if (game.sixesRow.getCell(0, 0) < 11) {
            game.sixesRow.setCell(0, 0, game.sixesRow.getCell(0, 0) + 10);
            game.sixesRow.setCell(1, 0, game.sixesRow.getCell(1, 0) + 10);
          }
          if (game.threeKindRow.getCell(0, 0) < 11) {
            game.threeKindRow.setCell(0, 0, game.threeKindRow.getCell(0, 0) + 10);
            game.threeKindRow.setCell(1, 0, game.threeKindRow.getCell(1, 0) + 10);
          }
          if (game.fourKindRow.getCell(0, 0) < 11) {
            game.fourKindRow.setCell(0, 0, game.fourKindRow.getCell(0, 0) + 10);
            game.fourKindRow.setCell(1, 0, game.fourKindRow.getCell(1, 0) + 10);
          }
          if (game.fullHouseRow.getCell(0, 0) < 11) {
            game.fullHouseRow.setCell(0, 0, game.fullHouseRow.getCell(0, 0) + 10);
            game.fullHouseRow.setCell(1, 0, game.fullHouseRow.getCell(1, 0) + 10);
          }
          if (game.smallStraightRow.getCell(0, 0) < 11) {
            game.smallStraightRow.setCell(0, 0, game.smallStraightRow.getCell(0, 0) + 10);
            game.smallStraightRow.setCell(1, 0, game.smallStraightRow.getCell(1, 0) + 10);
          }
          if (game.largeStraightRow.getCell(0, 0) < 11) {
            game.largeStraightRow.setCell(0, 0, game.largeStraightRow.getCell(0, 0) + 10);
            game.largeStraightRow.setCell(1, 0, game.largeStraightRow.getCell(1, 0) + 10);
          }
          if (game.chanceRow.getCell(0, 0) < 11) {
            game.chanceRow.setCell(0, 0, game.chanceRow.getCell(0, 0) + 10);
            game.chanceRow.setCell(1, 0, game.chanceRow.getCell(1, 0) + 10);
          }
          if (game.yahtzeeRow.getCell(0, 0) < 11) {
            game.yahtzeeRow.setCell(0, 0, game.yahtzeeRow.getCell(0, 0) + 10);
            game.yahtzeeRow.setCell(1, 0, game.yahtzeeRow.getCell(1, 0) + 10);
          }

          // updateHandScores must come before updateTotalScore, because the total reads the upper
          // section from upperSumLayer and bonusLayer rather than from the six upper rows.
          updateHandScores();
          updateTotalScore();
          // Stopping the tick keeps timeLeft at 0, which the end screen uses to pick the time-up
          // sprite.
          game.timerTick = 0;
          game.endCounter = 1;
        }
        // filledRows counts calls to endRollPhase, and each commit is guarded by its row still
        // being unfilled, so 13 means every row has been scored exactly once.
        if (game.filledRows == 13 && game.endCounter == 0) {
          game.endCounter = 1;
        }

        // endCounter climbs from 1 to 10 and then stays; since this increment follows both
        // triggers above, a game that ends in this frame reaches step 2 in the same pass.
        if (game.endCounter > 0 && game.endCounter < 10) {
          game.endCounter++;
        }

        // Step 2 builds the end screen: gameFrame 100 lies outside the 1 to 10 ramp, so
        // handleGameKeys no longer moves the pointer. updateTotalScore runs again here for the
        // full-card path, which never passed through the time-out block.
        if (game.endCounter == 2) {
          game.gameFrame = 100;
          // timeLeft is 0 only after a time-out, since every commit refills it to 60, so this
          // picks the time-up sprite over the game-over one.
          if (game.timeLeft == 0) {
            game.timeUpSprite.setVisible(true);
          } else {
            game.gameOverSprite.setVisible(true);
          }
          game.dice1.setVisible(false);
          game.dice2.setVisible(false);
          game.dice3.setVisible(false);
          game.dice4.setVisible(false);
          game.dice5.setVisible(false);
          game.rollButton.setVisible(false);
          game.pointer.setVisible(false);
          game.rollCountLayer.setVisible(false);
          updateTotalScore();
        }

        // Step 9 plays the start sound as the end cue; at step 10 handleGameKeys waits for FIRE to
        // restart.
        if (game.endCounter == 9) {
          if (game.soundSetting == 2) {
            try {
              game.startSound.start();
            } catch (MediaException e) {
            }
          }
        }

        // endCounter 200 is set only by the C key in keyPressed and lies outside the 1 to 10
        // counting range, so it stays until this check. The loop then goes back to the promo
        // screen (phase 2), which leads through phases 3 and 4 to the menu with Play Game
        // selected, and the background is shown again to cover the table layers.
        if (game.endCounter == 200) {
          game.gameFrame = 100;
          game.background.setVisible(true);
          game.menuState = 0;
          game.menuIndex = 2;
          game.keyDelay = 0;
          game.introFrame = 0;
          game.keyDelayActive = false;
          game.phase = 2;
        }

        /*
         * เสร็จแสดง Layer ทุกตัวที่กำหนดไว้ก่อนหน้านี้
         */

        game.layerManager.paint(g3, game.centerX - 88, game.centerY - 88);
        this.flushGraphics();
        // Play keys are read after drawing, so a move or selection made now appears in the next
        // frame.
        handleGameKeys(getKeyStates());
      }

      /*
       * ฟังก์ชั่นหน่วงหน้าจอ
       */

      try {
        // This sleep is the only frame pacing, so every frame counter above measures frames rather
        // than time; an interrupt during the sleep is ignored.
        Thread.sleep(game.frameDelay);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Creates the LayerManager and the sprites of the intro and the scoring screen. An IOException
   * from any image skips the rest of the method silently, leaving the remaining sprites and the
   * background unset.
   */
  private void initIntroLayers(Graphics g2) {
    g2.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
        Font.SIZE_SMALL));

    // All image loading shares one try block, so the first missing resource stops every later step
    // in it.
    try {

      // Scoring Layer
      game.scoringSprite = new Sprite(Image.createImage("/scoring.png"));
      // Putting the reference pixel at the image centre makes setRefPixelPosition(centerX,
      // centerY) centre the sprite on the board whatever its size; every sprite in this class is
      // positioned this way.
      game.scoringSprite.defineReferencePixel(game.scoringSprite.getWidth() / 2, game.scoringSprite.getHeight() / 2);
      game.scoringSprite.setRefPixelPosition(game.centerX, game.centerY);
      game.scoringSprite.setVisible(false);

      // Logo Layers
      game.logoSprite = new Sprite(Image.createImage("/xing.png"));
      game.promoSprite = new Sprite(Image.createImage("/promo.png"));
      game.presentsSprite = new Sprite(Image.createImage("/presents.png"));

      game.logoSprite.defineReferencePixel(game.logoSprite.getWidth() / 2, game.logoSprite.getHeight() / 2);
      game.promoSprite.defineReferencePixel(game.promoSprite.getWidth() / 2, game.promoSprite.getHeight() / 2);
      game.presentsSprite.defineReferencePixel(game.presentsSprite.getWidth() / 2, game.presentsSprite.getHeight() / 2);

      game.logoSprite.setRefPixelPosition(game.centerX, game.centerY);
      game.promoSprite.setRefPixelPosition(game.centerX, game.centerY);
      // The presents sprite is centred 40 px below the logo's centre.
      game.presentsSprite.setRefPixelPosition(game.centerX, game.centerY + 40);

      game.logoSprite.setVisible(false);
      game.promoSprite.setVisible(false);
      game.presentsSprite.setVisible(false);

      // Each append places the new layer beneath those already present, so logo, promo and
      // presents are on top, then the scoring sprite, then the background; initGameLayers later
      // appends every game layer below the background.
      game.layerManager = new LayerManager();
      game.layerManager.append(game.logoSprite); // ยก logo มาไว้หน้าสุดตลอดเวลา
      game.layerManager.append(game.promoSprite); // ยก promo มาไว้หน้าสุดตลอดเวลา
      game.layerManager.append(game.presentsSprite); // ยก presents มาไว้หน้าสุดตลอดเวลา
      game.layerManager.append(game.scoringSprite); // Scoring Layer

      // createBackgroundLayer must run before the append below, since it is what creates
      // game.background.
      createBackgroundLayer();
      game.layerManager.append(game.background);

    } catch (IOException e) {

    }
  }

  /**
   * Creates the table, Roll button, status sprites, pointer and dice, then appends them with the
   * score layers. It needs the LayerManager from initIntroLayers, and the appends sit outside the
   * try block, so they run even when an image fails to load.
   */
  private void initGameLayers() {

    // Game Layer

    try {

      // Layer อื่นๆ
      game.tableSprite = new Sprite(Image.createImage("/table.png"));
      game.tableSprite.defineReferencePixel(game.tableSprite.getWidth() / 2, game.tableSprite.getHeight() / 2);
      game.tableSprite.setRefPixelPosition(game.centerX, game.centerY);

      game.rollButton = new Sprite(Image.createImage("/roll.png"));
      game.rollButton.defineReferencePixel(game.rollButton.getWidth() / 2, game.rollButton.getHeight() / 2);
      game.rollButton.setRefPixelPosition(game.centerX + 63, game.centerY - 35);

      game.readySprite = new Sprite(Image.createImage("/ready.png"));
      game.readySprite.defineReferencePixel(game.readySprite.getWidth() / 2, game.readySprite.getHeight() / 2);
      game.readySprite.setRefPixelPosition(game.centerX - 10, game.centerY - 42);
      game.readySprite.setVisible(false);

      game.timeUpSprite = new Sprite(Image.createImage("/time.png"));
      game.timeUpSprite.defineReferencePixel(game.timeUpSprite.getWidth() / 2, game.timeUpSprite.getHeight() / 2);
      game.timeUpSprite.setRefPixelPosition(game.centerX - 14, game.centerY - 43);
      game.timeUpSprite.setVisible(false);

      game.gameOverSprite = new Sprite(Image.createImage("/game.png"));
      game.gameOverSprite.defineReferencePixel(game.gameOverSprite.getWidth() / 2, game.gameOverSprite.getHeight() / 2);
      game.gameOverSprite.setRefPixelPosition(game.centerX - 16, game.centerY - 43);
      game.gameOverSprite.setVisible(false);

      // The pointer image is cut into 30 by 20 frames; positionPointer uses frame 0 over a die, 1
      // over Roll and 2 over a score row.
      game.pointer = new Sprite(Image.createImage("/pointer.png"), 30, 20);
      game.pointer.defineReferencePixel(game.pointer.getWidth() / 2, game.pointer.getHeight() / 2);
      game.pointer.setRefPixelPosition(game.centerX - 61, game.centerY - 46);

      // dice 1
      game.dice1 = new Sprite(Image.createImage("/dice.png"), 20, 20);
      // All five dice share dice.png cut into 20 by 20 frames; the code treats frames 0 to 5 as
      // unheld faces and 6 to 11 as the same faces held.
      game.dice1.defineReferencePixel(game.dice1.getWidth() / 2, game.dice1.getHeight() / 2);
      // Dice are 23 px apart at x offsets -61, -38, -15, +8 and +31, the same offsets
      // positionPointer uses for pointer positions 1 to 5.
      game.dice1.setRefPixelPosition(game.centerX - 61, game.centerY - 43);

      // dice 2
      game.dice2 = new Sprite(Image.createImage("/dice.png"), 20, 20);
      game.dice2.defineReferencePixel(game.dice2.getWidth() / 2, game.dice2.getHeight() / 2);
      game.dice2.setRefPixelPosition(game.centerX - 38, game.centerY - 43);

      // dice 3
      game.dice3 = new Sprite(Image.createImage("/dice.png"), 20, 20);
      game.dice3.defineReferencePixel(game.dice3.getWidth() / 2, game.dice3.getHeight() / 2);
      game.dice3.setRefPixelPosition(game.centerX - 15, game.centerY - 43);

      // dice 4
      game.dice4 = new Sprite(Image.createImage("/dice.png"), 20, 20);
      game.dice4.defineReferencePixel(game.dice4.getWidth() / 2, game.dice4.getHeight() / 2);
      game.dice4.setRefPixelPosition(game.centerX + 8, game.centerY - 43);

      // dice 5
      game.dice5 = new Sprite(Image.createImage("/dice.png"), 20, 20);
      game.dice5.defineReferencePixel(game.dice5.getWidth() / 2, game.dice5.getHeight() / 2);
      game.dice5.setRefPixelPosition(game.centerX + 31, game.centerY - 43);

      // สร้าง Layer ตัวเลข
      createScoreLayers();

    } catch (IOException e) {
    }
    // The append order is the paint order, top first: status sprites and pointer over the digit
    // layers, those over the Roll button and dice, and the table image at the very bottom.
    game.layerManager.append(game.readySprite); // Get-ready before play
    game.layerManager.append(game.gameOverSprite); // Game over
    game.layerManager.append(game.timeUpSprite); // Time's up
    game.layerManager.append(game.pointer); // Pointer
    game.layerManager.append(game.totalLayer); // Sum
    game.layerManager.append(game.rollCountLayer); // Roll Count
    game.layerManager.append(game.upperSumLayer); // Sum upper section
    game.layerManager.append(game.bonusLayer); // Bonus
    game.layerManager.append(game.hiScoreLayer); // HiScore
    game.layerManager.append(game.timerLayer); // Timer

    game.layerManager.append(game.acesRow); // Ace
    game.layerManager.append(game.twosRow); // Two
    game.layerManager.append(game.threesRow); // Three
    game.layerManager.append(game.foursRow); // Four
    game.layerManager.append(game.fivesRow); // Five
    game.layerManager.append(game.sixesRow); // Six
    game.layerManager.append(game.threeKindRow); // Three of a Kind
    game.layerManager.append(game.fourKindRow); // Four of a Kind
    game.layerManager.append(game.fullHouseRow); // Full House
    game.layerManager.append(game.smallStraightRow); // Small Straight
    game.layerManager.append(game.largeStraightRow); // Large Straight
    game.layerManager.append(game.chanceRow); // Chance
    game.layerManager.append(game.yahtzeeRow); // Yahtzee

    game.layerManager.append(game.rollButton); // Roll
    game.layerManager.append(game.dice1); // dice #1
    game.layerManager.append(game.dice2); // dice #2
    game.layerManager.append(game.dice3); // dice #3
    game.layerManager.append(game.dice4); // dice #4
    game.layerManager.append(game.dice5); // dice #5
    game.layerManager.append(game.tableSprite); // Table

    // The view window covers the 176 by 176 board square whose corner is (centerX-88, centerY-88).
    game.layerManager.setViewWindow(game.centerX - 88, game.centerY - 88, 176, 176);
  }

  /**
   * Hides the score rows that are not filled yet.
   * */

  private void hideEmptyRows() {
    // Committed rows (tens cell above 10) stay visible, so after each move the table shows every
    // committed score and no tentative one; positionPointer then re-shows just the row under the
    // pointer.
    if (game.acesRow.getCell(0, 0) < 11) {
      game.acesRow.setVisible(false);
    }
    if (game.twosRow.getCell(0, 0) < 11) {
      game.twosRow.setVisible(false);
    }
    if (game.threesRow.getCell(0, 0) < 11) {
      game.threesRow.setVisible(false);
    }
    if (game.foursRow.getCell(0, 0) < 11) {
      game.foursRow.setVisible(false);
    }
    if (game.fivesRow.getCell(0, 0) < 11) {
      game.fivesRow.setVisible(false);
    }
    if (game.sixesRow.getCell(0, 0) < 11) {
      game.sixesRow.setVisible(false);
    }
    if (game.threeKindRow.getCell(0, 0) < 11) {
      game.threeKindRow.setVisible(false);
    }
    if (game.fourKindRow.getCell(0, 0) < 11) {
      game.fourKindRow.setVisible(false);
    }
    if (game.fullHouseRow.getCell(0, 0) < 11) {
      game.fullHouseRow.setVisible(false);
    }
    if (game.smallStraightRow.getCell(0, 0) < 11) {
      game.smallStraightRow.setVisible(false);
    }
    if (game.largeStraightRow.getCell(0, 0) < 11) {
      game.largeStraightRow.setVisible(false);
    }
    if (game.chanceRow.getCell(0, 0) < 11) {
      game.chanceRow.setVisible(false);
    }
    if (game.yahtzeeRow.getCell(0, 0) < 11) {
      game.yahtzeeRow.setVisible(false);
    }
  }

  /**
   * Moves the pointer to the selected position and shows the score row under it.
   * */
  private void positionPointer() {
    // Positions 1 to 5 are the dice, 6 is Roll, 7 to 12 the upper rows from aces to sixes in the
    // left column, and 13 to 19 the lower rows from three of a kind to yahtzee in the right
    // column. Showing the row under a score-row pointer is the only way an unfilled row's
    // tentative score is seen.
    switch (game.pointerPos) {
      case 1:
        // Over a die the pointer is centred on the die itself.
        game.pointer.setFrame(0);
        game.pointer.setRefPixelPosition(game.centerX - 61, game.centerY - 43);
        hideEmptyRows();
        break;
      case 2:
        game.pointer.setFrame(0);
        game.pointer.setRefPixelPosition(game.centerX - 38, game.centerY - 43);
        break;
      case 3:
        game.pointer.setFrame(0);
        game.pointer.setRefPixelPosition(game.centerX - 15, game.centerY - 43);
        hideEmptyRows();
        break;
      case 4:
        game.pointer.setFrame(0);
        game.pointer.setRefPixelPosition(game.centerX + 8, game.centerY - 43);
        hideEmptyRows();
        break;
      case 5:
        game.pointer.setFrame(0);
        game.pointer.setRefPixelPosition(game.centerX + 31, game.centerY - 43);
        hideEmptyRows();
        break;
      case 6:
        // Frame 1 is the pointer image used over the Roll button, placed at the button's own
        // centre.
        game.pointer.setFrame(1);
        game.pointer.setRefPixelPosition(game.centerX + 63, game.centerY - 35);
        hideEmptyRows();
        break;
      case 7: // Ace
        game.pointer.setFrame(2);
        // Score rows are 12 px apart, matching the 12 px spacing of the digit layers in
        // createScoreLayers; the left column's pointer is at centerX-16 and the right column's at
        // centerX+68.
        game.pointer.setRefPixelPosition(game.centerX - 16, game.centerY - 17);
        hideEmptyRows();
        game.acesRow.setVisible(true);
        break;
      case 8: // Two
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX - 16, game.centerY - 5);
        hideEmptyRows();
        game.twosRow.setVisible(true);
        break;
      case 9: // Three
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX - 16, game.centerY + 7);
        hideEmptyRows();
        game.threesRow.setVisible(true);
        break;
      case 10: // Four
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX - 16, game.centerY + 19);
        hideEmptyRows();
        game.foursRow.setVisible(true);
        break;
      case 11: // Five
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX - 16, game.centerY + 31);
        hideEmptyRows();
        game.fivesRow.setVisible(true);
        break;
      case 12: // Six
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX - 16, game.centerY + 43);
        hideEmptyRows();
        game.sixesRow.setVisible(true);
        break;
      case 13: // Three of a Kind
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX + 68, game.centerY - 17);
        hideEmptyRows();
        game.threeKindRow.setVisible(true);
        break;
      case 14: // Four of a Kind
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX + 68, game.centerY - 5);
        hideEmptyRows();
        game.fourKindRow.setVisible(true);
        break;
      case 15: // Full House
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX + 68, game.centerY + 7);
        hideEmptyRows();
        game.fullHouseRow.setVisible(true);
        break;
      case 16: // Small Straight
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX + 68, game.centerY + 19);
        hideEmptyRows();
        game.smallStraightRow.setVisible(true);
        break;
      case 17: // Large Straight
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX + 68, game.centerY + 31);
        hideEmptyRows();
        game.largeStraightRow.setVisible(true);
        break;
      case 18: // Chance
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX + 68, game.centerY + 43);
        hideEmptyRows();
        game.chanceRow.setVisible(true);
        break;
      case 19: // Yahtzee
        game.pointer.setFrame(2);
        game.pointer.setRefPixelPosition(game.centerX + 68, game.centerY + 55);
        hideEmptyRows();
        game.yahtzeeRow.setVisible(true);
        break;
    }
  }

  /**
   * Checks the held dice against every scoring criterion and shows the
   * possible score in each open row.
   * */
  private void scoreRoll() {
    // Only held dice count: a held die (frame 6 to 11) becomes its face 1 to 6 by frame minus 5,
    // so 6 gives 1 and 11 gives 6. An unheld die gets its own value 50, 52, 54, 56 or 58, which
    // never equals a face or another such value and is never one above any other value, so unheld
    // dice complete no match, pair or run.
    int d1 = 0;
    int d2 = 0;
    int d3 = 0;
    int d4 = 0;
    int d5 = 0;
    if (game.dice1.getFrame() > 5) {
      d1 = game.dice1.getFrame() - 5;
    } else {
      d1 = 50; // ค่าเริ่มต้น กัน 1 เป็น 0
    }
    if (game.dice2.getFrame() > 5) {
      d2 = game.dice2.getFrame() - 5;
    } else {
      d2 = 52; // ค่าเริ่มต้น กัน 2 เป็น 0
    }
    if (game.dice3.getFrame() > 5) {
      d3 = game.dice3.getFrame() - 5;
    } else {
      d3 = 54; // ค่าเริ่มต้น กัน 3 เป็น 0
    }
    if (game.dice4.getFrame() > 5) {
      d4 = game.dice4.getFrame() - 5;
    } else {
      d4 = 56; // ค่าเริ่มต้น กัน 4 เป็น 0
    }
    if (game.dice5.getFrame() > 5) {
      d5 = game.dice5.getFrame() - 5;
    } else {
      d5 = 58; // ค่าเริ่มต้น กัน 5 เป็น 0
    }

    // Lower rows are cleared to a tentative 0 first, so a pattern that no longer holds after a die
    // is released drops back to 0; the upper rows need no clearing because the loop below rewrites
    // all six unfilled ones.
    if (game.threeKindRow.getCell(0, 0) < 11) {
      game.threeKindRow.setCell(0, 0, 10);
      game.threeKindRow.setCell(1, 0, 10);
    }
    if (game.fourKindRow.getCell(0, 0) < 11) {
      game.fourKindRow.setCell(0, 0, 10);
      game.fourKindRow.setCell(1, 0, 10);
    }
    if (game.fullHouseRow.getCell(0, 0) < 11) {
      game.fullHouseRow.setCell(0, 0, 10);
      game.fullHouseRow.setCell(1, 0, 10);
    }
    if (game.smallStraightRow.getCell(0, 0) < 11) {
      game.smallStraightRow.setCell(0, 0, 10);
      game.smallStraightRow.setCell(1, 0, 10);
    }
    if (game.largeStraightRow.getCell(0, 0) < 11) {
      game.largeStraightRow.setCell(0, 0, 10);
      game.largeStraightRow.setCell(1, 0, 10);
    }
    if (game.chanceRow.getCell(0, 0) < 11) {
      game.chanceRow.setCell(0, 0, 10);
      game.chanceRow.setCell(1, 0, 10);
    }
    if (game.yahtzeeRow.getCell(0, 0) < 11) {
      game.yahtzeeRow.setCell(0, 0, 10);
      game.yahtzeeRow.setCell(1, 0, 10);
    }

    int c1 = 0;
    int c2 = 0;
    int sum = 0;
    // For face i+1, sum counts the held dice showing it and is then multiplied by the face.
    // Example: held 3, 3, 3 gives threes = 9, split into tens c1 = 0, stored as 10, and ones c2 =
    // 9.
    for (int i = 0; i < 6; i++) {
      sum = 0;
      // items 1 to 5
      if (d1 == (i + 1)) {
        sum++;
      }
      if (d2 == (i + 1)) {
        sum++;
      }
      if (d3 == (i + 1)) {
        sum++;
      }
      if (d4 == (i + 1)) {
        sum++;
      }
      if (d5 == (i + 1)) {
        sum++;
      }
      sum *= (i + 1);
      // Every two-digit score in this class is split into tens and ones this way, with a 0 digit
      // stored as tile 10.
      c1 = sum / 10;
      c2 = sum - c1 * 10;
      if (c1 == 0) {
        c1 = 10;
      }
      if (c2 == 0) {
        c2 = 10;
      }
      if (i == 0 && game.acesRow.getCell(0, 0) < 11) {
        game.acesRow.setCell(0, 0, c1);
        game.acesRow.setCell(1, 0, c2);
      }
      if (i == 1 && game.twosRow.getCell(0, 0) < 11) {
        game.twosRow.setCell(0, 0, c1);
        game.twosRow.setCell(1, 0, c2);
      }
      if (i == 2 && game.threesRow.getCell(0, 0) < 11) {
        game.threesRow.setCell(0, 0, c1);
        game.threesRow.setCell(1, 0, c2);
      }
      if (i == 3 && game.foursRow.getCell(0, 0) < 11) {
        game.foursRow.setCell(0, 0, c1);
        game.foursRow.setCell(1, 0, c2);
      }
      if (i == 4 && game.fivesRow.getCell(0, 0) < 11) {
        game.fivesRow.setCell(0, 0, c1);
        game.fivesRow.setCell(1, 0, c2);
      }
      if (i == 5 && game.sixesRow.getCell(0, 0) < 11) {
        game.sixesRow.setCell(0, 0, c1);
        game.sixesRow.setCell(1, 0, c2);
      }
    }

    // The five values are sorted ascending with a simple exchange sort so that equal values and
    // runs become adjacent; the unheld-die values sort after every held face.
    int[] a = new int[5];
    a[0] = d1;
    a[1] = d2;
    a[2] = d3;
    a[3] = d4;
    a[4] = d5;

    int x = 0;
    // sort
    for (int i = 0; i < 4; i++) {
      for (int ii = i + 1; ii < 5; ii++) {
        if (a[i] > a[ii]) {
          x = a[i];
          a[i] = a[ii];
          a[ii] = x;
        }
      }
    }

    int dsa = a[0];
    int dsb = a[1];
    int dsc = a[2];
    int dsd = a[3];
    int dse = a[4];

    // Five equal values need all five dice held, because the unheld-die values all differ; the row
    // then shows 50 as tiles 5 and 10.
    if (game.yahtzeeRow.getCell(0, 0) < 11) {
      if (dsa == dsb && dsb == dsc && dsc == dsd && dsd == dse) {
        sum = 0;
        c1 = 0;
        c2 = 0;
        game.yahtzeeRow.setCell(0, 0, 5);
        game.yahtzeeRow.setCell(1, 0, 10);
      }
    }

    // After sorting, four equal dice are either the first four or the last four, and the score is
    // the sum of those four only. Example: held 2, 5, 5, 5, 5 matches the second window and shows
    // 20 as 2 and 10.
    if (game.fourKindRow.getCell(0, 0) < 11) {
      if (dsa == dsb && dsb == dsc && dsc == dsd) {
        sum = dsa + dsb + dsc + dsd;
        c1 = sum / 10;
        c2 = sum - c1 * 10;
        if (c1 == 0) {
          c1 = 10;
        }
        if (c2 == 0) {
          c2 = 10;
        }
        game.fourKindRow.setCell(0, 0, c1);
        game.fourKindRow.setCell(1, 0, c2);
      }
    }
    // The second window is still tested after the first matched, because a tentative tens digit is
    // at most 10 and so still passes '< 11'; with five equal dice both windows give the same sum.
    if (game.fourKindRow.getCell(0, 0) < 11) {
      if (dsb == dsc && dsc == dsd && dsd == dse) {
        sum = dsb + dsc + dsd + dse;
        c1 = sum / 10;
        c2 = sum - c1 * 10;
        if (c1 == 0) {
          c1 = 10;
        }
        if (c2 == 0) {
          c2 = 10;
        }
        game.fourKindRow.setCell(0, 0, c1);
        game.fourKindRow.setCell(1, 0, c2);
      }
    }

    // Three of a kind tries windows a-b-c, b-c-d and c-d-e in turn, a later match overwriting an
    // earlier one for the same reason, and scores the three matching dice. Example: held 1, 4, 4,
    // 4 with one die unheld sorts to 1, 4, 4, 4 and then the unheld value, matches b-c-d and shows
    // 12 as 1 and 2.
    if (game.threeKindRow.getCell(0, 0) < 11) {
      if (dsa == dsb && dsb == dsc) {
        sum = dsa + dsb + dsc;
        c1 = sum / 10;
        c2 = sum - c1 * 10;
        if (c1 == 0) {
          c1 = 10;
        }
        if (c2 == 0) {
          c2 = 10;
        }
        game.threeKindRow.setCell(0, 0, c1);
        game.threeKindRow.setCell(1, 0, c2);
      }
    }
    if (game.threeKindRow.getCell(0, 0) < 11) {
      if (dsb == dsc && dsc == dsd) {
        sum = dsb + dsc + dsd;
        c1 = sum / 10;
        c2 = sum - c1 * 10;
        if (c1 == 0) {
          c1 = 10;
        }
        if (c2 == 0) {
          c2 = 10;
        }
        game.threeKindRow.setCell(0, 0, c1);
        game.threeKindRow.setCell(1, 0, c2);
      }
    }
    if (game.threeKindRow.getCell(0, 0) < 11) {
      if (dsc == dsd && dsd == dse) {
        sum = dsc + dsd + dse;
        c1 = sum / 10;
        c2 = sum - c1 * 10;
        if (c1 == 0) {
          c1 = 10;
        }
        if (c2 == 0) {
          c2 = 10;
        }
        game.threeKindRow.setCell(0, 0, c1);
        game.threeKindRow.setCell(1, 0, c2);
      }
    }

    // The sorted sum is at least 50 whenever any die is unheld, so chance is non-zero only when
    // all five dice are held; the unsorted sum equals the sorted one. Example: held 2, 3, 4, 5, 6
    // gives 20, stored as 2 and 10.
    if (game.chanceRow.getCell(0, 0) < 11) {
      sum = dsa + dsb + dsc + dsd + dse;
      // only when all five dice are held
      if (sum < 50) {
        sum = d1 + d2 + d3 + d4 + d5;
      } else {
        sum = 0;
      }
      c1 = sum / 10;
      c2 = sum - c1 * 10;
      if (c1 == 0) {
        c1 = 10;
      }
      if (c2 == 0) {
        c2 = 10;
      }
      game.chanceRow.setCell(0, 0, c1);
      game.chanceRow.setCell(1, 0, c2);
    }

    // Full house needs a sorted XXXYY or XXYYY with X different from Y; like five of a kind it
    // therefore needs all five dice held, and it shows a fixed 25 as tiles 2 and 5.
    if (game.fullHouseRow.getCell(0, 0) < 11) {
      if (dsa == dsb && dsb == dsc && dsd == dse && dsc != dsd) {
        sum = dsa + dsb + dsc + dsd + dse;
        sum = 0;
        game.fullHouseRow.setCell(0, 0, 2);
        game.fullHouseRow.setCell(1, 0, 5);
      }
      if (dsa == dsb && dsc == dsd && dsd == dse && dsb != dsc) {
        sum = dsa + dsb + dsc + dsd + dse;
        sum = 0;
        game.fullHouseRow.setCell(0, 0, 2);
        game.fullHouseRow.setCell(1, 0, 5);
      }
    }
    // +++++++++++++++++++++++++++++ S T R A I G H T ++++++++++++++++++++
    for (int i = 0; i < 4; i++) {
      // For straights every repeated value after its first copy is replaced by 100, then the array
      // is sorted again so the distinct values come first. Example: held 1, 2, 3, 3, 4 becomes 1,
      // 2, 3, 100, 4 and then 1, 2, 3, 4, 100, so a[0] to a[3] form a run.
      for (int ii = i + 1; ii < 5; ii++) {
        if (a[i] == a[ii]) {
          if (a[ii] != 100) {
            a[ii] = 100;
          }
        }
      }
    }

    // sort
    for (int i = 0; i < 4; i++) {
      for (int ii = i + 1; ii < 5; ii++) {
        if (a[i] > a[ii]) {
          x = a[i];
          a[i] = a[ii];
          a[ii] = x;
        }
      }
    }

    // A small straight is four consecutive values at a[0..3] or a[1..4] and shows 30 as 3 and 10;
    // a large one needs all five consecutive and shows 40 as 4 and 10. A large straight also
    // passes the small test, so both rows are offered.
    if (game.smallStraightRow.getCell(0, 0) < 11) {
      if (a[0] == (a[1] - 1) && a[1] == (a[2] - 1) && a[2] == (a[3] - 1)) {
        game.smallStraightRow.setCell(0, 0, 3);
        game.smallStraightRow.setCell(1, 0, 10);
      }
      if (a[1] == (a[2] - 1) && a[2] == (a[3] - 1) && a[3] == (a[4] - 1)) {
        game.smallStraightRow.setCell(0, 0, 3);
        game.smallStraightRow.setCell(1, 0, 10);
      }
    }
    if (game.largeStraightRow.getCell(0, 0) < 11) {
      if (a[0] == (a[1] - 1) && a[1] == (a[2] - 1) && a[2] == (a[3] - 1)
        && a[3] == (a[4] - 1)) {
        game.largeStraightRow.setCell(0, 0, 4);
        game.largeStraightRow.setCell(1, 0, 10);
      }
    }
    // The pointer is shown again here because after a third roll this runs at the end of the
    // animation that hid it.
    game.pointer.setVisible(true);
  }

  /**
   * Shows the upper section sum and its bonus once all upper rows are filled.
   * */
  private void updateHandScores() {

    // Runs only once all six upper rows are committed and reads each back as tens times 10 plus
    // ones, where a cell minus 10 equal to 10 means 0. Example: cells 20 and 13 read as 0 and 3,
    // so 3 points.
    if (game.acesRow.getCell(0, 0) > 10 && game.twosRow.getCell(0, 0) > 10
      && game.threesRow.getCell(0, 0) > 10 && game.foursRow.getCell(0, 0) > 10
      && game.fivesRow.getCell(0, 0) > 10 && game.sixesRow.getCell(0, 0) > 10) {

      /* upper section */
      int upper = 0;
      int c1 = 0;
      if ((c1 = game.acesRow.getCell(0, 0) - 10) == 10) {
        c1 = 0;
      }
      int c2 = 0;
      if ((c2 = game.acesRow.getCell(1, 0) - 10) == 10) {
        c2 = 0;
      }
      // upper accumulates the six committed upper scores; its largest possible value, 105, still
      // fits the three digit cells.
      upper += ((c1 * 10) + c2);
      if ((c1 = game.twosRow.getCell(0, 0) - 10) == 10) {
        c1 = 0;
      }
      if ((c2 = game.twosRow.getCell(1, 0) - 10) == 10) {
        c2 = 0;
      }
      upper += ((c1 * 10) + c2);
      if ((c1 = game.threesRow.getCell(0, 0) - 10) == 10) {
        c1 = 0;
      }
      if ((c2 = game.threesRow.getCell(1, 0) - 10) == 10) {
        c2 = 0;
      }
      upper += ((c1 * 10) + c2);
      if ((c1 = game.foursRow.getCell(0, 0) - 10) == 10) {
        c1 = 0;
      }
      if ((c2 = game.foursRow.getCell(1, 0) - 10) == 10) {
        c2 = 0;
      }
      upper += ((c1 * 10) + c2);
      if ((c1 = game.fivesRow.getCell(0, 0) - 10) == 10) {
        c1 = 0;
      }
      if ((c2 = game.fivesRow.getCell(1, 0) - 10) == 10) {
        c2 = 0;
      }
      upper += ((c1 * 10) + c2);
      if ((c1 = game.sixesRow.getCell(0, 0) - 10) == 10) {
        c1 = 0;
      }
      if ((c2 = game.sixesRow.getCell(1, 0) - 10) == 10) {
        c2 = 0;
      }
      upper += ((c1 * 10) + c2);

      // The upper sum is split into hundreds, tens and ones. Example: upper 75 gives c1 = 0, c2 =
      // 7 and c3 = 75 - 70 = 5, stored as 20, 17 and 15 in the committed style.
      c1 = upper / 100;
      c2 = (upper - (c1 * 100)) / 10;
      int c3 = upper - (((c1 * 10) + c2) * 10);
      if (c1 == 0) {
        c1 = 10;
      }
      if (c2 == 0) {
        c2 = 10;
      }
      if (c3 == 0) {
        c3 = 10;
      }
      c1 += 10;
      c2 += 10;
      c3 += 10;
      game.upperSumLayer.setCell(0, 0, c1);
      game.upperSumLayer.setCell(1, 0, c2);
      game.upperSumLayer.setCell(2, 0, c3);
      // Making this and the bonus layer visible is what the upper-row cases in activateSelection
      // test to choose the bonus sound.
      game.upperSumLayer.setVisible(true);

      /* bonus */
      int b1 = 0;
      // The bonus is 35 when the upper sum is 63 or more, else 0, and is stored the same way: 35
      // becomes 20, 13, 15 and 0 becomes 20, 20, 20.
      if (upper < 63) {
        b1 = 0;
      } else {
        b1 = 35;
      }
      int b2 = b1 / 100;
      int b3 = (b1 - (b2 * 100)) / 10;
      int b4 = b1 - (((b2 * 10) + b3) * 10);
      if (b2 == 0) {
        b2 = 10;
      }
      if (b3 == 0) {
        b3 = 10;
      }
      if (b4 == 0) {
        b4 = 10;
      }
      b2 += 10;
      b3 += 10;
      b4 += 10;
      game.bonusLayer.setCell(0, 0, b2);
      game.bonusLayer.setCell(1, 0, b3);
      game.bonusLayer.setCell(2, 0, b4);
      game.bonusLayer.setVisible(true);
    }
  }

  /**
   * Ends the turn after a score has been entered.
   * */
  private void endRollPhase() {
    // Called after a row is committed: the roll counter goes back to the committed-style 0, the
    // dice are hidden and the Roll button returns. Dice frames are not reset here but on the first
    // roll of the next turn.
    game.rollCount = 0;
    game.rollCountLayer.setCell(0, 0, 20);
    game.dice1.setVisible(false);
    game.dice2.setVisible(false);
    game.dice3.setVisible(false);
    game.dice4.setVisible(false);
    game.dice5.setVisible(false);
    game.rollButton.setVisible(true);
    // canScore false stops a second commit in the same turn until the next roll has finished.
    game.canScore = false;
    // filledRows reaching 13 ends the game in run.
    game.filledRows++;

    game.pointerPos = 6; // move the pointer to the roll button
    positionPointer();

    // Same test as hideEmptyRows: unfilled rows are hidden, committed rows stay visible.
    if (game.acesRow.getCell(0, 0) < 11) {
      game.acesRow.setVisible(false);
    }
    if (game.twosRow.getCell(0, 0) < 11) {
      game.twosRow.setVisible(false);
    }
    if (game.threesRow.getCell(0, 0) < 11) {
      game.threesRow.setVisible(false);
    }
    if (game.foursRow.getCell(0, 0) < 11) {
      game.foursRow.setVisible(false);
    }
    if (game.fivesRow.getCell(0, 0) < 11) {
      game.fivesRow.setVisible(false);
    }
    if (game.sixesRow.getCell(0, 0) < 11) {
      game.sixesRow.setVisible(false);
    }
    if (game.threeKindRow.getCell(0, 0) < 11) {
      game.threeKindRow.setVisible(false);
    }
    if (game.fourKindRow.getCell(0, 0) < 11) {
      game.fourKindRow.setVisible(false);
    }
    if (game.fullHouseRow.getCell(0, 0) < 11) {
      game.fullHouseRow.setVisible(false);
    }
    if (game.smallStraightRow.getCell(0, 0) < 11) {
      game.smallStraightRow.setVisible(false);
    }
    if (game.largeStraightRow.getCell(0, 0) < 11) {
      game.largeStraightRow.setVisible(false);
    }
    if (game.chanceRow.getCell(0, 0) < 11) {
      game.chanceRow.setVisible(false);
    }
    if (game.yahtzeeRow.getCell(0, 0) < 11) {
      game.yahtzeeRow.setVisible(false);
    }
    // The turn timer is stopped and refilled to 60; it starts again only when the next roll sets
    // timerTick to 1.
    game.timerTick = 0;
    game.timeLeft = 60;
    updateTimer();
  }

  /**
   * Handles FIRE at the pointer position: holds a die, rolls, or enters a score.
   * */
  private void activateSelection() {
    // Reached only from handleGameKeys, which calls it only at gameFrame 10 with the pointer
    // visible.
    switch (game.pointerPos) {
      case 1: // Dice1
        if (game.pointer.isVisible()) {
          // FIRE on a die toggles it between frames 0 to 5 and 6 to 11, unheld and held, and
          // scoreRoll then refreshes every tentative score from the new set of held dice.
          if (game.dice1.getFrame() < 6) {
            game.dice1.setFrame(game.dice1.getFrame() + 6);
          } else {
            game.dice1.setFrame(game.dice1.getFrame() - 6);
          }
        }
        scoreRoll();
        break;
      case 2: // Dice2
        if (game.pointer.isVisible()) {
          if (game.dice2.getFrame() < 6) {
            game.dice2.setFrame(game.dice2.getFrame() + 6);
          } else {
            game.dice2.setFrame(game.dice2.getFrame() - 6);
          }
        }
        scoreRoll();
        break;
      case 3: // Dice3
        if (game.pointer.isVisible()) {
          if (game.dice3.getFrame() < 6) {
            game.dice3.setFrame(game.dice3.getFrame() + 6);
          } else {
            game.dice3.setFrame(game.dice3.getFrame() - 6);
          }
        }
        scoreRoll();
        break;
      case 4: // Dice4
        if (game.pointer.isVisible()) {
          if (game.dice4.getFrame() < 6) {
            game.dice4.setFrame(game.dice4.getFrame() + 6);
          } else {
            game.dice4.setFrame(game.dice4.getFrame() - 6);
          }
        }
        scoreRoll();
        break;
      case 5: // Dice5
        if (game.pointer.isVisible()) {
          if (game.dice5.getFrame() < 6) {
            game.dice5.setFrame(game.dice5.getFrame() + 6);
          } else {
            game.dice5.setFrame(game.dice5.getFrame() - 6);
          }
        }
        scoreRoll();
        break;
      case 6: // Roll
        if (game.rollButton.isVisible()) {
          // rollStep 1 starts the animation in run, and only when no animation is running.
          if (game.rollStep == 0) {
            game.rollStep = 1;
          }
          // The count, sound and timer change only while fewer than three rolls have been made
          // this turn.
          if (game.rollCount < 3) {
            if (game.soundSetting == 2) {
              try {
                game.rollSound.start();
              } catch (MediaException e) {
              }
            }
            // Example: the second roll stores 2 + 10 = 12, the committed-style digit 2; rollCount
            // is 1 to 3 here, so the zero test never applies.
            game.rollCount++;
            int c1 = game.rollCount;
            if (c1 == 0) {
              c1 = 10;
            }
            c1 += 10;
            game.rollCountLayer.setCell(0, 0, c1);
            // Each roll refills the timer to 60 and starts it, so the limit runs afresh between
            // rolls and before the final choice.
            game.timeLeft = 60;
            updateTimer();
            game.timerTick = 1;
          }
        }
        break;
      case 7: // Ace
        // A row can be committed only after a roll has finished (canScore) and only if it is still
        // unfilled; adding 10 to both cells turns the tentative digits into committed ones.
        // Example: tentative 1 and 5 (15 points) become 11 and 15.
        if (game.canScore) {
          if (game.acesRow.getCell(0, 0) < 11) {
            game.acesRow.setCell(0, 0, game.acesRow.getCell(0, 0) + 10);
            game.acesRow.setCell(1, 0, game.acesRow.getCell(1, 0) + 10);
            // updateHandScores runs before endRollPhase. It shows the bonus layer when the sixth
            // upper row is committed, and no upper row can be committed after that, so the bonus
            // sound plays exactly once, on the last upper row, whether the bonus is 35 or 0.
            updateHandScores();
            endRollPhase();
            // The bonus layer is hidden only at the start of a game, so it stays visible after the
            // sixth upper row is filled.
            if (game.bonusLayer.isVisible()) {
              if (game.soundSetting == 2) {
                try {
                  game.bonusSound.start();
                } catch (MediaException e) {
                }
              }
            } else {
              if (game.soundSetting == 2) {
                try {
                  game.scoreSound.start();
                } catch (MediaException e) {
                }
              }
            }
          }
        }
        break;
      case 8: // Two
        if (game.canScore) {
          if (game.twosRow.getCell(0, 0) < 11) {
            game.twosRow.setCell(0, 0, game.twosRow.getCell(0, 0) + 10);
            game.twosRow.setCell(1, 0, game.twosRow.getCell(1, 0) + 10);
            updateHandScores();
            endRollPhase();
            if (game.bonusLayer.isVisible()) {
              if (game.soundSetting == 2) {
                try {
                  game.bonusSound.start();
                } catch (MediaException e) {
                }
              }
            } else {
              if (game.soundSetting == 2) {
                try {
                  game.scoreSound.start();
                } catch (MediaException e) {
                }
              }
            }
          }
        }
        break;
      case 9: // Three
        if (game.canScore) {
          if (game.threesRow.getCell(0, 0) < 11) {
            game.threesRow.setCell(0, 0, game.threesRow.getCell(0, 0) + 10);
            game.threesRow.setCell(1, 0, game.threesRow.getCell(1, 0) + 10);
            updateHandScores();
            endRollPhase();
            if (game.bonusLayer.isVisible()) {
              if (game.soundSetting == 2) {
                try {
                  game.bonusSound.start();
                } catch (MediaException e) {
                }
              }
            } else {
              if (game.soundSetting == 2) {
                try {
                  game.scoreSound.start();
                } catch (MediaException e) {
                }
              }
            }
          }
        }
        break;
      case 10: // Four
        if (game.canScore) {
          if (game.foursRow.getCell(0, 0) < 11) {
            game.foursRow.setCell(0, 0, game.foursRow.getCell(0, 0) + 10);
            game.foursRow.setCell(1, 0, game.foursRow.getCell(1, 0) + 10);
            updateHandScores();
            endRollPhase();
            if (game.bonusLayer.isVisible()) {
              if (game.soundSetting == 2) {
                try {
                  game.bonusSound.start();
                } catch (MediaException e) {
                }
              }
            } else {
              if (game.soundSetting == 2) {
                try {
                  game.scoreSound.start();
                } catch (MediaException e) {
                }
              }
            }
          }
        }
        break;
      case 11: // Five
        if (game.canScore) {
          if (game.fivesRow.getCell(0, 0) < 11) {
            game.fivesRow.setCell(0, 0, game.fivesRow.getCell(0, 0) + 10);
            game.fivesRow.setCell(1, 0, game.fivesRow.getCell(1, 0) + 10);
            updateHandScores();
            endRollPhase();
            if (game.bonusLayer.isVisible()) {
              if (game.soundSetting == 2) {
                try {
                  game.bonusSound.start();
                } catch (MediaException e) {
                }
              }
            } else {
              if (game.soundSetting == 2) {
                try {
                  game.scoreSound.start();
                } catch (MediaException e) {
                }
              }
            }
          }
        }
        break;
      case 12: // Six
        if (game.canScore) {
          if (game.sixesRow.getCell(0, 0) < 11) {
            game.sixesRow.setCell(0, 0, game.sixesRow.getCell(0, 0) + 10);
            game.sixesRow.setCell(1, 0, game.sixesRow.getCell(1, 0) + 10);
            updateHandScores();
            endRollPhase();
            if (game.bonusLayer.isVisible()) {
              if (game.soundSetting == 2) {
                try {
                  game.bonusSound.start();
                } catch (MediaException e) {
                }
              }
            } else {
              if (game.soundSetting == 2) {
                try {
                  game.scoreSound.start();
                } catch (MediaException e) {
                }
              }
            }
          }
        }
        break;
      case 13: // Three of a kind
        if (game.canScore) {
          if (game.threeKindRow.getCell(0, 0) < 11) {
            game.threeKindRow.setCell(0, 0, game.threeKindRow.getCell(0, 0) + 10);
            game.threeKindRow.setCell(1, 0, game.threeKindRow.getCell(1, 0) + 10);
            // Lower rows skip updateHandScores because they are not part of the upper sum; their
            // points are added only by updateTotalScore at the end of the game.
            endRollPhase();
            if (game.soundSetting == 2) {
              try {
                game.scoreSound.start();
              } catch (MediaException e) {
              }
            }
          }
        }
        break;
      case 14: // Four of a kind
        if (game.canScore) {
          if (game.fourKindRow.getCell(0, 0) < 11) {
            game.fourKindRow.setCell(0, 0, game.fourKindRow.getCell(0, 0) + 10);
            game.fourKindRow.setCell(1, 0, game.fourKindRow.getCell(1, 0) + 10);
            endRollPhase();
            if (game.soundSetting == 2) {
              try {
                game.scoreSound.start();
              } catch (MediaException e) {
              }
            }
          }
        }
        break;
      case 15: // Full house
        if (game.canScore) {
          if (game.fullHouseRow.getCell(0, 0) < 11) {
            game.fullHouseRow.setCell(0, 0, game.fullHouseRow.getCell(0, 0) + 10);
            game.fullHouseRow.setCell(1, 0, game.fullHouseRow.getCell(1, 0) + 10);
            endRollPhase();
            if (game.soundSetting == 2) {
              try {
                game.scoreSound.start();
              } catch (MediaException e) {
              }
            }
          }
        }
        break;
      case 16: // Small Straight
        if (game.canScore) {
          if (game.smallStraightRow.getCell(0, 0) < 11) {
            game.smallStraightRow.setCell(0, 0, game.smallStraightRow.getCell(0, 0) + 10);
            game.smallStraightRow.setCell(1, 0, game.smallStraightRow.getCell(1, 0) + 10);
            endRollPhase();
            if (game.soundSetting == 2) {
              try {
                game.scoreSound.start();
              } catch (MediaException e) {
              }
            }
          }
        }
        break;
      case 17: // Large Straight
        if (game.canScore) {
          if (game.largeStraightRow.getCell(0, 0) < 11) {
            game.largeStraightRow.setCell(0, 0, game.largeStraightRow.getCell(0, 0) + 10);
            game.largeStraightRow.setCell(1, 0, game.largeStraightRow.getCell(1, 0) + 10);
            endRollPhase();
            if (game.soundSetting == 2) {
              try {
                game.scoreSound.start();
              } catch (MediaException e) {
              }
            }
          }
        }
        break;
      case 18: // Chance
        if (game.canScore) {
          if (game.chanceRow.getCell(0, 0) < 11) {
            game.chanceRow.setCell(0, 0, game.chanceRow.getCell(0, 0) + 10);
            game.chanceRow.setCell(1, 0, game.chanceRow.getCell(1, 0) + 10);
            endRollPhase();
            if (game.soundSetting == 2) {
              try {
                game.scoreSound.start();
              } catch (MediaException e) {
              }
            }
          }
        }
        break;
      case 19: // Yahtzee
        if (game.canScore) {
          if (game.yahtzeeRow.getCell(0, 0) < 11) {
            game.yahtzeeRow.setCell(0, 0, game.yahtzeeRow.getCell(0, 0) + 10);
            game.yahtzeeRow.setCell(1, 0, game.yahtzeeRow.getCell(1, 0) + 10);
            endRollPhase();
            if (game.soundSetting == 2) {
              try {
                game.scoreSound.start();
              } catch (MediaException e) {
              }
            }
          }
        }
        break;
    }
  }

  /**
   * Receives only keys not suppressed by GameCanvas(true), so game keys never reach it; it reacts
   * only to the C key.
   */
  public final void keyPressed(int keyCode) {
    getGameAction(keyCode);
    // C (clear) key leaves the game to the menu
    if (keyCode == -8) {
      // run acts on 200 only in the game phase, where it returns to the menu; a new game's reset
      // frame clears it again.
      game.endCounter = 200;
    }
  }

  /**
   * Handles the keys on the menu and the info screens.
   * */
  private void handleMenuKeys(int keyStates) {
    // keyDelay 0 means input is accepted; every accepted key sets it to 1 with keyDelayActive, and
    // the counter at the end takes it to 4 and back to 0. Every branch needs keyDelay 0 and sets
    // it to 1, so at most one action happens per call.
    if (game.menuState == 1) {
      if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
        if (game.menuIndex == 2 && game.keyDelay == 0) {
          // Play Game also sets menuIndex to 7; the later 'menuIndex == 7' branch in this same
          // call is skipped because keyDelay is already 1. run starts the game on its next pass
          // when it sees menuState 2.
          game.menuIndex = 7;
          game.menuState = 2;
          game.keyDelay = 1;
          game.keyDelayActive = true;
        }
        if (game.menuIndex == 3 && game.keyDelay == 0) {
          // Sound cycles 1, 2, 1; only 2 means on.
          if (game.soundSetting < 2) {
            game.soundSetting++;
          } else {
            game.soundSetting = 1;
          }
          game.keyDelay = 1;
          game.keyDelayActive = true;
        }
        if (game.menuIndex == 4 && game.keyDelay == 0) {
          game.menuState = 3;
          game.keyDelay = 1;
          game.keyDelayActive = true;
        }
        if (game.menuIndex == 5 && game.keyDelay == 0) {
          game.menuState = 5;
          game.keyDelay = 1;
          game.keyDelayActive = true;
        }
        if (game.menuIndex == 6 && game.keyDelay == 0) {
          game.menuState = 6;
          // The scoring screen is a sprite that the layer manager paints at the top of run, so it
          // is shown here and hidden again when FIRE returns to the menu.
          game.scoringSprite.setVisible(true);
          game.keyDelay = 1;
          game.keyDelayActive = true;
        }
        if (game.menuIndex == 7 && game.keyDelay == 0) {
          game.menuState = 4;
          game.keyDelay = 1;
          game.keyDelayActive = true;
        }
        if (game.menuIndex == 8 && game.keyDelay == 0) {
          WRAPPER.a(game);
          game.destroyApp(false);
        }
      }
      // Up and Down move within items 2 to 8 without wrapping.
      if ((keyStates & GameCanvas.UP_PRESSED) != 0 && game.menuIndex > 2 && game.keyDelay == 0) {
        game.menuIndex--;
        game.keyDelay = 1;
        game.keyDelayActive = true;
      }
      if ((keyStates & GameCanvas.DOWN_PRESSED) != 0 && game.menuIndex < 8 && game.keyDelay == 0) {
        game.menuIndex++;
        game.keyDelay = 1;
        game.keyDelayActive = true;
      }
    }

    // FIRE on an info screen returns to the menu
    if (game.menuState >= 3 && game.menuState <= 6 && game.keyDelay == 0
        && (keyStates & GameCanvas.FIRE_PRESSED) != 0) {
      // A FIRE that just opened an info screen can't close it in the same call, because that
      // branch set keyDelay to 1; the scoring sprite is hidden whichever info screen is closed.
      game.scoringSprite.setVisible(false);
      game.menuState = 1;
      game.keyDelay = 1;
      game.keyDelayActive = true;
    }

    // Example: an action made at keyDelay 1 is bumped to 2 in the same call, then reaches 3 and 4
    // in the next two frames, where it resets to 0.
    if (game.keyDelayActive) {
      game.keyDelay++;
    }
    if (game.keyDelay == 4) {
      game.keyDelay = 0;
      game.keyDelayActive = false;
    }
  }

  /**
   * Handles the keys during the game.
   * */
  private void handleGameKeys(int keyStates) {
    // At endCounter 10 the end screen is held; FIRE sets gameFrame 0, which run's next pass takes
    // to 1 to reset the whole game.
    if (game.endCounter == 10) {
      if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
        game.gameFrame = 0;
      }
    }

    // Play keys act only at gameFrame 10 with the pointer visible: after the get-ready frames,
    // outside roll animations and not on the end screen. keyRepeat must have climbed back to 5, so
    // a held key acts at most every five frames, and the if-else chain lets only FIRE or one
    // direction act per frame, FIRE first.
    if (game.gameFrame == 10 && game.pointer.isVisible()) {
      if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
        if (game.keyRepeat == 5) {
          activateSelection();
          game.keyRepeat = 0;
        }
      } else if ((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
        if (game.keyRepeat == 5) {
          // Left moves along the dice and Roll (2 to 6 become 1 to 5) and from the right column to
          // the same line of the left column (13 to 18 become 7 to 12); position 1, the left
          // column and the yahtzee row (19) stay put.
          if (game.pointerPos > 1 && game.pointerPos < 7) {
            game.pointerPos--;
          }
          if (game.pointerPos > 12 && game.pointerPos < 19) {
            game.pointerPos -= 6;
          }
          positionPointer();
          game.keyRepeat = 0;
        }
      } else if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
        if (game.keyRepeat == 5) {
          // Right moves positions 1 to 5 one step toward Roll and 7 to 12 across to 13 to 18; both
          // tests can't fire on one press, because the first only raises values as far as 6.
          if (game.pointerPos < 6) {
            game.pointerPos++;
          }
          if (game.pointerPos > 6 && game.pointerPos < 13) {
            game.pointerPos += 6;
          }
          positionPointer();
          game.keyRepeat = 0;
        }
      } else if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
        if (game.keyRepeat == 5) {
          // Up: the top left row (7) jumps to die 5 and the top right row (13) to Roll, while
          // other rows move up one; the jump targets 5 and 6 lie outside the later ranges, so each
          // press moves only once.
          if (game.pointerPos == 7) {
            game.pointerPos = 5;
          }
          if (game.pointerPos == 13) {
            game.pointerPos = 6;
          }
          if (game.pointerPos > 7 && game.pointerPos < 13) {
            game.pointerPos--;
          }
          if (game.pointerPos > 13 && game.pointerPos < 20) {
            game.pointerPos--;
          }
          positionPointer();
          game.keyRepeat = 0;
        }
      } else if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
        if (game.keyRepeat == 5) {
          // Down: rows move down one, to at most 12 on the left and 19 on the right, any die goes
          // to the top left row (7) and Roll to the top right row (13). The row tests come first
          // so that a value just set to 7 or 13 is not moved again by the same press.
          if (game.pointerPos > 6 && game.pointerPos < 12) {
            game.pointerPos++;
          }
          if (game.pointerPos > 12 && game.pointerPos < 19) {
            game.pointerPos++;
          }
          if (game.pointerPos < 6) {
            game.pointerPos = 7;
          }
          if (game.pointerPos == 6) {
            game.pointerPos = 13;
          }
          positionPointer();
          game.keyRepeat = 0;
        }
      }
    }

    // keyRepeat counts frames since the last play action, capped at 5.
    if (game.keyRepeat < 5) {
      game.keyRepeat++;
    }
  }

  /**
   * Calculates the total score, shows it and updates the best score.
   * */
  private void updateTotalScore() {
    // Both callers in run reach this only after every row is committed, so each cell minus 10 is
    // its digit, with 10 meaning 0. The upper section enters through the three upperSumLayer cells
    // rather than the six rows; updateHandScores has filled them by then, on the last upper commit
    // or in the time-out path.
    game.score = 0;

    int c1 = 0;
    if ((c1 = game.upperSumLayer.getCell(0, 0) - 10) == 10) {
      c1 = 0;
    }
    int c2 = 0;
    if ((c2 = game.upperSumLayer.getCell(1, 0) - 10) == 10) {
      c2 = 0;
    }
    int c3 = 0;
    if ((c3 = game.upperSumLayer.getCell(2, 0) - 10) == 10) {
      c3 = 0;
    }
    game.score += ((c1 * 100) + (c2 * 10) + c3);

    // Only the tens and ones cells of the bonus are read; the bonus is 0 or 35, so its hundreds
    // cell always holds 20.
    if ((c1 = game.bonusLayer.getCell(1, 0) - 10) == 10) {
      c1 = 0;
    }
    if ((c2 = game.bonusLayer.getCell(2, 0) - 10) == 10) {
      c2 = 0;
    }
    game.score += ((c1 * 10) + c2);

    if ((c1 = game.threeKindRow.getCell(0, 0) - 10) == 10) {
      c1 = 0;
    }
    if ((c2 = game.threeKindRow.getCell(1, 0) - 10) == 10) {
      c2 = 0;
    }
    game.score += ((c1 * 10) + c2);

    if ((c1 = game.fourKindRow.getCell(0, 0) - 10) == 10) {
      c1 = 0;
    }
    if ((c2 = game.fourKindRow.getCell(1, 0) - 10) == 10) {
      c2 = 0;
    }
    game.score += ((c1 * 10) + c2);

    if ((c1 = game.fullHouseRow.getCell(0, 0) - 10) == 10) {
      c1 = 0;
    }
    if ((c2 = game.fullHouseRow.getCell(1, 0) - 10) == 10) {
      c2 = 0;
    }
    game.score += ((c1 * 10) + c2);

    if ((c1 = game.smallStraightRow.getCell(0, 0) - 10) == 10) {
      c1 = 0;
    }
    if ((c2 = game.smallStraightRow.getCell(1, 0) - 10) == 10) {
      c2 = 0;
    }
    game.score += ((c1 * 10) + c2);

    if ((c1 = game.largeStraightRow.getCell(0, 0) - 10) == 10) {
      c1 = 0;
    }
    if ((c2 = game.largeStraightRow.getCell(1, 0) - 10) == 10) {
      c2 = 0;
    }
    game.score += ((c1 * 10) + c2);

    if ((c1 = game.chanceRow.getCell(0, 0) - 10) == 10) {
      c1 = 0;
    }
    if ((c2 = game.chanceRow.getCell(1, 0) - 10) == 10) {
      c2 = 0;
    }
    game.score += ((c1 * 10) + c2);

    if ((c1 = game.yahtzeeRow.getCell(0, 0) - 10) == 10) {
      c1 = 0;
    }
    if ((c2 = game.yahtzeeRow.getCell(1, 0) - 10) == 10) {
      c2 = 0;
    }
    game.score += ((c1 * 10) + c2);

    // Example: a score of 213 splits into 2, 1 and 3 and is stored as 12, 11 and 13; 70 becomes
    // 20, 17 and 20.
    c1 = game.score / 100;
    c2 = (game.score - c1 * 100) / 10;
    c3 = game.score - ((c1 * 10 + c2) * 10);
    if (c1 == 0) {
      c1 = 10;
    }
    if (c2 == 0) {
      c2 = 10;
    }
    if (c3 == 0) {
      c3 = 10;
    }
    c1 += 10;
    c2 += 10;
    c3 += 10;
    game.totalLayer.setCell(0, 0, c1);
    game.totalLayer.setCell(1, 0, c2);
    game.totalLayer.setCell(2, 0, c3);
    game.totalLayer.setVisible(true);

    // A new best updates bestScore and redraws the high-score digits at once.
    if (game.score > game.bestScore) {
      game.bestScore = game.score;
      updateBestScore();
    }
  }

  /**
   * This method is update Best Score
   * */
  private void updateBestScore() {
    // Same three-digit split as the total, each digit stored plus 10 with 0 as 20, so a best of 0
    // shows as 20, 20, 20. Called at every game start and whenever the total beats the best.
    int c1 = game.bestScore / 100;
    int c2 = (game.bestScore - c1 * 100) / 10;
    int c3 = game.bestScore - ((c1 * 10 + c2) * 10);
    if (c1 == 0) {
      c1 = 10;
    }
    if (c2 == 0) {
      c2 = 10;
    }
    if (c3 == 0) {
      c3 = 10;
    }
    c1 += 10;
    c2 += 10;
    c3 += 10;
    game.hiScoreLayer.setCell(0, 0, c1);
    game.hiScoreLayer.setCell(1, 0, c2);
    game.hiScoreLayer.setCell(2, 0, c3);
  }

  /**
   * This method is update Timer
   * */
  private void updateTimer() {
    // Two digits, each plus 10 with 0 as 20: 60 becomes 16 and 20, and 5 becomes 20 and 15.
    // createScoreLayers starts this layer at 16 and 20 to match the initial 60.
    int c1 = game.timeLeft / 10;
    int c2 = game.timeLeft - c1 * 10;
    if (c1 == 0) {
      c1 = 10;
    }
    if (c2 == 0) {
      c2 = 10;
    }
    c1 += 10;
    c2 += 10;
    game.timerLayer.setCell(0, 0, c1);
    game.timerLayer.setCell(1, 0, c2);
  }

  /* Create base Layer of Score */
  private void createScoreLayers() throws IOException {
    // Each score row is a 2 by 1 TiledLayer of 6 by 7 digit tiles from number.png: cell 0 is the
    // tens and cell 1 the ones, both starting at 10, an unfilled 0. Left-column rows sit at
    // centerX-19, 12 px apart from centerY-20, matching the pointer offsets in positionPointer.
    game.acesRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.acesRow.setCell(i, 0, 10);
    }
    game.acesRow.setPosition(game.centerX - 19, game.centerY - 20);

    game.twosRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.twosRow.setCell(i, 0, 10);
    }
    game.twosRow.setPosition(game.centerX - 19, game.centerY - 8);

    game.threesRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.threesRow.setCell(i, 0, 10);
    }
    game.threesRow.setPosition(game.centerX - 19, game.centerY + 4);

    game.foursRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.foursRow.setCell(i, 0, 10);
    }
    game.foursRow.setPosition(game.centerX - 19, game.centerY + 16);

    game.fivesRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.fivesRow.setCell(i, 0, 10);
    }
    game.fivesRow.setPosition(game.centerX - 19, game.centerY + 28);

    game.sixesRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.sixesRow.setCell(i, 0, 10);
    }
    game.sixesRow.setPosition(game.centerX - 19, game.centerY + 40);

    game.threeKindRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.threeKindRow.setCell(i, 0, 10);
    }
    // Right-column rows sit at centerX+65 with the same 12 px spacing, plus the extra yahtzee row
    // at centerY+52.
    game.threeKindRow.setPosition(game.centerX + 65, game.centerY - 20);

    game.fourKindRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.fourKindRow.setCell(i, 0, 10);
    }
    game.fourKindRow.setPosition(game.centerX + 65, game.centerY - 8);

    game.fullHouseRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.fullHouseRow.setCell(i, 0, 10);
    }
    game.fullHouseRow.setPosition(game.centerX + 65, game.centerY + 4);

    game.smallStraightRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.smallStraightRow.setCell(i, 0, 10);
    }
    game.smallStraightRow.setPosition(game.centerX + 65, game.centerY + 16);

    game.largeStraightRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.largeStraightRow.setCell(i, 0, 10);
    }
    game.largeStraightRow.setPosition(game.centerX + 65, game.centerY + 28);

    game.chanceRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.chanceRow.setCell(i, 0, 10);
    }
    game.chanceRow.setPosition(game.centerX + 65, game.centerY + 40);

    game.yahtzeeRow = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 2; i++) {
      game.yahtzeeRow.setCell(i, 0, 10);
    }
    game.yahtzeeRow.setPosition(game.centerX + 65, game.centerY + 52);

    // The roll count needs one digit (0 to 3); the total, upper sum, bonus and high score take
    // three each, all starting at the committed-style 0 (20).
    game.rollCountLayer = new TiledLayer(1, 1, Image.createImage("/number.png"), 6, 7);
    game.rollCountLayer.setCell(0, 0, 20);
    game.rollCountLayer.setPosition(game.centerX + 60, game.centerY - 53);

    game.totalLayer = new TiledLayer(3, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 3; i++) {
      game.totalLayer.setCell(i, 0, 20);
    }
    game.totalLayer.setPosition(game.centerX + 59, game.centerY + 66);

    game.upperSumLayer = new TiledLayer(3, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 3; i++) {
      game.upperSumLayer.setCell(i, 0, 20);
    }
    game.upperSumLayer.setPosition(game.centerX - 25, game.centerY + 54);

    game.bonusLayer = new TiledLayer(3, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 3; i++) {
      game.bonusLayer.setCell(i, 0, 20);
    }
    game.bonusLayer.setPosition(game.centerX - 25, game.centerY + 66);

    game.hiScoreLayer = new TiledLayer(3, 1, Image.createImage("/number.png"), 6, 7);
    for (int i = 0; i < 3; i++) {
      game.hiScoreLayer.setCell(i, 0, 20);
    }
    game.hiScoreLayer.setPosition(game.centerX + 59, game.centerY - 73);

    game.timerLayer = new TiledLayer(2, 1, Image.createImage("/number.png"), 6, 7);
    // 16 and 20 show 60, the value timeLeft holds at every game start.
    game.timerLayer.setCell(0, 0, 16);
    game.timerLayer.setCell(1, 0, 20);
    game.timerLayer.setPosition(game.centerX - 22, game.centerY - 73);

  }

  /* Creates a background layers */
  private void createBackgroundLayer() throws IOException {
    // An 8 by 8 grid of 22 px tiles is exactly the 176 by 176 board, and every cell uses tile 1.
    game.background = new TiledLayer(8, 8, Image.createImage("/tile.png"), 22, 22);
    int[] map =
        new int[] {1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1,
            1, 1, 1, 1, 1, 1, 1, 1};
    // The loop turns the flat index into column i % 8 and row (i - x) / 8; for example i = 10
    // gives column 2, row 1.
    for (int i = 0; i < map.length; i++) {
      int x = i % 8;
      int y = (i - x) / 8;
      game.background.setCell(x, y, map[i]);
    }
    // Placed at the board's corner, the same point where the view window starts.
    game.background.setPosition(game.centerX - 88, game.centerY - 88);
  }
}
