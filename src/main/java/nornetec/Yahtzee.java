/*
 * The MIDlet the host starts. It holds every counter, layer, sprite and sound of the game as a
 * plain field, which GameScreen reads and writes through its game reference, loads the sounds and
 * starts the screen's thread.
 */
package nornetec;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * Dice game MIDlet and the shared state holder of GameScreen.
 */
public class Yahtzee extends MIDlet {

  // Loop and screen counters; phase 0 is the first frame, and the menu starts on Play Game (2).
  int phase;
  int menuState;
  int menuIndex = 2;
  // 2 is sound on, 1 sound off.
  int soundSetting = 2;
  int introFrame;
  int keyDelay;
  boolean keyDelayActive;
  int frameDelay;
  int centerX;
  int centerY;

  // Play counters.
  int gameFrame;
  int keyRepeat;
  int rollStep;
  int rollCount;
  int rollValue1;
  int rollValue2;
  int rollValue3;
  int rollValue4;
  int rollValue5;
  int filledRows;
  boolean canScore;
  int endCounter;
  int timerTick;
  int timeLeft;
  int pointerPos;
  int score;
  int bestScore;

  // Layers, created by GameScreen when run reaches phase 102.
  LayerManager layerManager;
  TiledLayer background;
  Sprite scoringSprite;
  Sprite logoSprite;
  Sprite promoSprite;
  Sprite presentsSprite;
  Sprite tableSprite;
  Sprite rollButton;
  Sprite readySprite;
  Sprite timeUpSprite;
  Sprite gameOverSprite;
  Sprite pointer;
  Sprite dice1;
  Sprite dice2;
  Sprite dice3;
  Sprite dice4;
  Sprite dice5;
  TiledLayer acesRow;
  TiledLayer twosRow;
  TiledLayer threesRow;
  TiledLayer foursRow;
  TiledLayer fivesRow;
  TiledLayer sixesRow;
  TiledLayer threeKindRow;
  TiledLayer fourKindRow;
  TiledLayer fullHouseRow;
  TiledLayer smallStraightRow;
  TiledLayer largeStraightRow;
  TiledLayer chanceRow;
  TiledLayer yahtzeeRow;
  TiledLayer rollCountLayer;
  TiledLayer totalLayer;
  TiledLayer upperSumLayer;
  TiledLayer bonusLayer;
  TiledLayer hiScoreLayer;
  TiledLayer timerLayer;

  // Sounds, created by loadResources.
  Player startSound;
  Player rollSound;
  Player bonusSound;
  Player scoreSound;

  GameScreen screen;
  Random random = new Random();
  // Set by destroyApp; ends the loop in GameScreen.run.
  boolean stopped;

  // Load timing in milliseconds, set by GameScreen while loading; loadTime picks frameDelay.
  long loadStartTime;
  long loadEndTime;
  long loadTime;

  /** Creates the four sound players from the WAV resources. */
  void loadResources() {
    try {
      startSound = Manager.createPlayer(getClass().getResourceAsStream("/start.wav"), "audio/x-wav");
      rollSound = Manager.createPlayer(getClass().getResourceAsStream("/roll.wav"), "audio/x-wav");
      bonusSound = Manager.createPlayer(getClass().getResourceAsStream("/bonus.wav"), "audio/x-wav");
      scoreSound = Manager.createPlayer(getClass().getResourceAsStream("/score.wav"), "audio/x-wav");
    } catch (IOException e) {
    } catch (MediaException e) {
    }
  }

  /** Creates the game screen, shows it and starts its thread, once: a resume keeps them. */
  public void startApp() {
    if (screen == null) {
      screen = new GameScreen(this);
      Display.getDisplay(this).setCurrent(screen);
      new Thread(screen).start();
    }
  }

  /** Nothing is released on pause. */
  public void pauseApp() {
  }

  /** Ends the game loop and the MIDlet. */
  public void destroyApp(boolean unconditional) {
    stopped = true;
    notifyDestroyed();
  }
}
