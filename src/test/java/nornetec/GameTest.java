/*
 * Plays the game as its host runs it: each test starts nornetec.Yahtzee in MicroEmulator's
 * headless launcher, presses keys through the emulator's display (press and release at once, which
 * GameCanvas latches for one frame) and reads the result from the game's fields and layers.
 */
package nornetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * One test for each job of the game, then the rules those jobs rest on.
 */
public class GameTest {

  // MIDP key codes of the emulator's keypad; CLEAR is the C key.
  private static final int UP = -1;
  private static final int DOWN = -2;
  private static final int LEFT = -3;
  private static final int RIGHT = -4;
  private static final int FIRE = -5;
  private static final int CLEAR = -8;

  private Yahtzee game;

  /** Ends the game loop of the test's MIDlet. */
  @After
  public void stopGame() {
    if (game != null) {
      game.stopped = true;
    }
  }

  @Test
  public void startShowsLoadingLogoAndPromoThenTheMenu() throws Exception {
    launch();
    boolean loading = false;
    boolean logo = false;
    boolean presents = false;
    boolean promo = false;
    long end = System.currentTimeMillis() + 30000;
    while (game.menuState != 1 && System.currentTimeMillis() < end) {
      int phase = game.phase;
      loading |= phase >= 100 && phase <= 102;
      logo |= phase == 1 && game.logoSprite.isVisible();
      presents |= phase == 1 && game.presentsSprite.isVisible();
      promo |= phase == 2 && game.promoSprite.isVisible();
      Thread.yield();
    }
    assertEquals(1, game.menuState);
    assertTrue(loading && logo && presents && promo);
    assertEquals(4, game.phase);
    assertEquals(2, game.menuIndex);
    for (int i = 0; i < game.layerManager.getSize(); i++) {
      assertTrue(game.layerManager.getLayerAt(i) != game.logoSprite);
    }
    assertEquals(game.loadTime <= 1000 ? 60 : 1, game.frameDelay);
    // The emulator pauses the MIDlet when its window is iconified and starts it again when the
    // window is restored: the same screen comes back on its one game thread.
    GameScreen screen = game.screen;
    MIDletBridge.getMIDletAccess(game).pauseApp();
    MIDletBridge.getMIDletAccess(game).startApp();
    idle();
    assertSame(screen, MIDletBridge.getMIDletAccess(game).getDisplayAccess().getCurrent());
    long threads = Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
        .anyMatch(call -> call.getClassName().equals(GameScreen.class.getName()))).count();
    assertEquals(1, threads);
  }

  @Test
  public void upAndDownMoveThroughTheMenuWithoutWrapping() {
    toMenu();
    press(UP);
    idle();
    menu(DOWN, () -> game.menuIndex == 3);
    for (int index = 4; index <= 8; index++) {
      int next = index;
      menu(DOWN, () -> game.menuIndex == next);
    }
    await(() -> game.keyDelay == 0);
    press(DOWN);
    idle();
    menu(UP, () -> game.menuIndex == 7);
  }

  @Test
  public void fireOnSoundTurnsItOffAndOn() {
    toMenu();
    assertEquals(2, game.soundSetting);
    menu(DOWN, () -> game.menuIndex == 3);
    menu(FIRE, () -> game.soundSetting == 1);
    menu(FIRE, () -> game.soundSetting == 2);
  }

  @Test
  public void infoScreensOpenWithFireAndCloseWithFire() {
    toMenu();
    menu(DOWN, () -> game.menuIndex == 3);
    int[][] screens = {{4, 3}, {5, 5}, {6, 6}, {7, 4}};
    for (int[] screen : screens) {
      menu(DOWN, () -> game.menuIndex == screen[0]);
      menu(FIRE, () -> game.menuState == screen[1]);
      assertEquals(screen[0] == 6, game.scoringSprite.isVisible());
      menu(FIRE, () -> game.menuState == 1);
      assertFalse(game.scoringSprite.isVisible());
      assertEquals(screen[0], game.menuIndex);
    }
  }

  @Test
  public void exitCallsTheWrapperStopsTheLoopAndDestroysTheMidlet() {
    toMenu();
    for (int index = 3; index <= 8; index++) {
      int next = index;
      menu(DOWN, () -> game.menuIndex == next);
    }
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      menu(FIRE, () -> game.stopped);
      await(() -> MIDletBridge.getCurrentMIDlet() != game);
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("WRAPPER.a: nornetec.Yahtzee exits"));
  }

  @Test
  public void playGameShowsGetReadyThenThePointerOnRoll() {
    toMenu();
    menu(FIRE, () -> game.phase == 1000);
    assertEquals(2, game.menuState);
    await(() -> game.gameFrame >= 2 && game.gameFrame <= 6);
    assertTrue(game.readySprite.isVisible());
    assertFalse(game.pointer.isVisible());
    await(() -> game.gameFrame == 10);
    assertFalse(game.readySprite.isVisible());
    assertTrue(game.pointer.isVisible() && game.rollButton.isVisible());
    assertFalse(game.background.isVisible());
    assertEquals(6, game.pointerPos);
    assertEquals(60, points(game.timerLayer));
    assertEquals(0, game.timerTick);
    assertEquals(0, points(game.rollCountLayer));
    assertEquals(game.bestScore, points(game.hiScoreLayer));
    for (int die = 1; die <= 5; die++) {
      assertFalse(dice(die).isVisible());
    }
  }

  @Test
  public void rollUpToThreeTimesWithCountAndTimer() {
    startGame();
    roll();
    assertEquals(1, points(game.rollCountLayer));
    assertTrue(game.timerTick > 0);
    for (int die = 1; die <= 5; die++) {
      assertTrue(dice(die).isVisible() && dice(die).getFrame() < 6);
    }
    await(() -> game.timeLeft == 59);
    assertEquals(59, points(game.timerLayer));
    roll();
    assertEquals(2, points(game.rollCountLayer));
    assertEquals(60, points(game.timerLayer));
    assertTrue(game.rollButton.isVisible());
    roll();
    assertEquals(3, points(game.rollCountLayer));
    assertFalse(game.rollButton.isVisible());
    int face = dice(1).getFrame();
    ignored(FIRE);
    assertEquals(3, game.rollCount);
    assertEquals(0, game.rollStep);
    assertEquals(face, dice(1).getFrame());
  }

  @Test
  public void arrowsMoveThePointerAndStopAtTheEdges() {
    startGame();
    int[][] path = {{RIGHT, 6}, {LEFT, 5}, {LEFT, 4}, {LEFT, 3}, {LEFT, 2}, {LEFT, 1}, {LEFT, 1},
        {RIGHT, 2}, {DOWN, 7}, {UP, 5}, {DOWN, 7}, {DOWN, 8}, {DOWN, 9}, {DOWN, 10}, {DOWN, 11},
        {DOWN, 12}, {DOWN, 12}, {LEFT, 12}, {RIGHT, 18}, {DOWN, 19}, {DOWN, 19}, {LEFT, 19},
        {UP, 18}, {LEFT, 12}, {UP, 11}, {RIGHT, 17}, {UP, 16}, {UP, 15}, {UP, 14}, {UP, 13},
        {UP, 6}, {DOWN, 13}, {LEFT, 7}, {RIGHT, 13}};
    for (int[] step : path) {
      int at = game.pointerPos;
      if (step[1] == at) {
        ignored(step[0]);
      } else {
        play(step[0], () -> game.pointerPos != at);
      }
      assertEquals(step[1], game.pointerPos);
      // Only the unfilled row under the pointer is shown.
      for (int pos = 7; pos <= 19; pos++) {
        assertEquals(pos == step[1], row(pos).isVisible());
      }
    }
  }

  @Test
  public void holdingDiceShowsTheTentativeScores() {
    startGame();
    game.frameDelay = 1;
    rollShowing(4, 4, 4, 4, 4);
    toggle(5);
    toggle(4);
    toggle(3);
    assertEquals(9, dice(3).getFrame());
    assertRows(0, 0, 0, 12, 0, 0, 12, 0, 0, 0, 0, 0, 0);
    toggle(2);
    assertRows(0, 0, 0, 16, 0, 0, 12, 16, 0, 0, 0, 0, 0);
    toggle(1);
    assertRows(0, 0, 0, 20, 0, 0, 12, 16, 0, 0, 0, 20, 50);
    toggle(1);
    assertEquals(3, dice(1).getFrame());
    assertRows(0, 0, 0, 16, 0, 0, 12, 16, 0, 0, 0, 0, 0);
    for (int die = 2; die <= 5; die++) {
      toggle(die);
    }
    rollShowing(2, 2, 5, 5, 5);
    holdAll();
    assertRows(0, 4, 0, 0, 15, 0, 15, 0, 25, 0, 0, 19, 0);
    for (int die = 1; die <= 5; die++) {
      toggle(die);
    }
    rollShowing(1, 2, 3, 4, 5);
    assertRows(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    holdAll();
    assertRows(1, 2, 3, 4, 5, 0, 0, 0, 0, 30, 40, 15, 0);
    toggle(1);
    assertRows(0, 2, 3, 4, 5, 0, 0, 0, 0, 30, 0, 0, 0);
  }

  @Test
  public void fireOnARowAfterARollScoresItAndEndsTheTurn() {
    startGame();
    moveTo(13);
    ignored(FIRE);
    assertFalse(committed(game.threeKindRow));
    assertEquals(0, game.filledRows);
    play(UP, () -> game.pointerPos == 6);
    scoreThree(1);
    assertEquals(3, points(game.acesRow));
    assertEquals(1, game.filledRows);
    assertEquals(0, points(game.rollCountLayer));
    for (int die = 1; die <= 5; die++) {
      assertFalse(dice(die).isVisible());
    }
    assertTrue(game.rollButton.isVisible() && game.acesRow.isVisible());
    assertEquals(6, game.pointerPos);
    assertEquals(60, points(game.timerLayer));
    assertEquals(0, game.timerTick);
    assertFalse(game.canScore);
    rollShowing(1, 1, 1, 1, 1);
    holdAll();
    moveTo(7);
    ignored(FIRE);
    assertEquals(3, points(game.acesRow));
    assertEquals(1, game.filledRows);
    game.frameDelay = 1;
    play(RIGHT, () -> game.pointerPos == 13);
    play(FIRE, () -> committed(game.threeKindRow));
    assertEquals(3, points(game.threeKindRow));
    for (int face = 2; face <= 5; face++) {
      scoreThree(face);
    }
    assertFalse(game.upperSumLayer.isVisible() || game.bonusLayer.isVisible());
    scoreThree(6);
    assertTrue(game.upperSumLayer.isVisible() && game.bonusLayer.isVisible());
    assertEquals(63, points(game.upperSumLayer));
    assertEquals(35, points(game.bonusLayer));
  }

  @Test
  public void runningOutOfTimeScoresEveryOpenRow() {
    startGame();
    rollShowing(2, 2, 5, 5, 5);
    holdAll();
    game.frameDelay = 1;
    await(() -> game.timeUpSprite.isVisible());
    for (int pos = 7; pos <= 19; pos++) {
      assertTrue(committed(row(pos)) && row(pos).isVisible());
    }
    assertRows(0, 4, 0, 0, 15, 0, 15, 0, 25, 0, 0, 19, 0);
    assertEquals(19, points(game.upperSumLayer));
    assertEquals(0, points(game.bonusLayer));
    assertTrue(game.totalLayer.isVisible());
    assertEquals(19 + 15 + 25 + 19, points(game.totalLayer));
    assertFalse(game.gameOverSprite.isVisible() || game.pointer.isVisible());
    assertFalse(game.rollButton.isVisible() || dice(1).isVisible());
  }

  @Test
  public void aFullCardEndsTheGameAndFireStartsANewOneKeepingTheBest() {
    startGame();
    game.frameDelay = 1;
    int chance = 0;
    for (int pos = 7; pos <= 19; pos++) {
      roll();
      if (pos == 18) {
        holdAll();
        for (int die = 1; die <= 5; die++) {
          chance += dice(die).getFrame() - 5;
        }
      }
      moveTo(pos);
      int scored = pos;
      play(FIRE, () -> committed(row(scored)));
    }
    await(() -> game.endCounter == 10);
    assertTrue(game.gameOverSprite.isVisible() && game.totalLayer.isVisible());
    assertFalse(game.timeUpSprite.isVisible());
    assertEquals(chance, points(game.totalLayer));
    assertEquals(chance, game.bestScore);
    assertEquals(chance, points(game.hiScoreLayer));
    press(FIRE);
    await(() -> game.gameFrame == 10 && game.pointer.isVisible());
    assertEquals(chance, game.bestScore);
    assertEquals(chance, points(game.hiScoreLayer));
    assertEquals(0, game.filledRows);
    assertFalse(committed(game.chanceRow));
    assertFalse(game.gameOverSprite.isVisible() || game.totalLayer.isVisible());
  }

  @Test
  public void clearKeyGoesBackToTheMenuAndPlayGameStartsAfresh() {
    startGame();
    roll();
    press(CLEAR);
    await(() -> game.phase == 2 && game.promoSprite.isVisible());
    assertTrue(game.background.isVisible());
    await(() -> game.menuState == 1);
    assertEquals(2, game.menuIndex);
    // C on the menu leaves endCounter at 200 until the new game's first frame clears it.
    press(CLEAR);
    await(() -> game.endCounter == 200);
    menu(FIRE, () -> game.phase == 1000);
    await(() -> game.gameFrame == 10 && game.pointer.isVisible());
    assertEquals(2, game.menuState);
    assertEquals(0, game.endCounter);
    assertEquals(0, points(game.rollCountLayer));
    assertEquals(60, points(game.timerLayer));
    assertEquals(0, game.timerTick);
    assertFalse(dice(1).isVisible());
  }

  @Test
  public void heldDiceKeepTheirFaceUntilTheNextTurn() {
    startGame();
    game.frameDelay = 1;
    rollShowing(6, 6, 1, 2, 3);
    toggle(2);
    toggle(1);
    rollShowing(1, 1, 1, 1, 1);
    assertEquals(11, dice(1).getFrame());
    assertEquals(11, dice(2).getFrame());
    assertEquals(0, dice(3).getFrame());
    assertRows(0, 0, 0, 0, 0, 12, 0, 0, 0, 0, 0, 0, 0);
    moveTo(12);
    play(FIRE, () -> committed(game.sixesRow));
    rollShowing(3, 3, 3, 3, 3);
    for (int die = 1; die <= 5; die++) {
      assertEquals(2, dice(die).getFrame());
    }
    assertRows(0, 0, 0, 0, 0, 12, 0, 0, 0, 0, 0, 0, 0);
  }

  /** Starts the MIDlet in the headless host, as the emulator does, without waiting for it. */
  private void launch() {
    Headless.main(new String[] {"--appclassloader", "system", "nornetec.Yahtzee"});
    game = (Yahtzee) MIDletBridge.getCurrentMIDlet();
  }

  /** Starts the MIDlet and waits for the menu. */
  private void toMenu() {
    launch();
    await(() -> game.menuState == 1);
  }

  /** Picks Play Game and waits until the pointer is on Roll. */
  private void startGame() {
    toMenu();
    menu(FIRE, () -> game.phase == 1000);
    await(() -> game.gameFrame == 10 && game.pointer.isVisible());
  }

  /** Presses and releases a key at once, through the emulator's display. */
  private void press(int key) {
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
    MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
  }

  /** Presses a menu key once the menu takes keys, and waits for its effect. */
  private void menu(int key, BooleanSupplier effect) {
    await(() -> game.keyDelay == 0);
    press(key);
    await(effect);
    settle();
  }

  /** Presses a play key once play keys are taken, and waits for its effect. */
  private void play(int key, BooleanSupplier effect) {
    await(this::ready);
    press(key);
    await(effect);
    settle();
  }

  /** Presses a play key that should change nothing, and waits until the game has read it. */
  private void ignored(int key) {
    await(this::ready);
    press(key);
    await(() -> game.keyRepeat < 5);
  }

  /** Tells whether handleGameKeys acts on the next play key. */
  private boolean ready() {
    return game.gameFrame == 10 && game.pointer.isVisible() && game.rollStep == 0
        && game.keyRepeat == 5;
  }

  /** Moves the pointer from the dice row to the target, one arrow at a time. */
  private void moveTo(int target) {
    while (game.pointerPos != target) {
      int at = game.pointerPos;
      int key = DOWN;
      if (target <= 6 && at <= 6) {
        key = target < at ? LEFT : RIGHT;
      } else if (target <= 12 && at == 6) {
        key = LEFT;
      } else if (target > 12 && at < 6) {
        key = RIGHT;
      }
      play(key, () -> game.pointerPos != at);
    }
  }

  /** Presses FIRE on Roll and waits for the dice to land. */
  private void roll() {
    moveTo(6);
    int count = game.rollCount;
    play(FIRE, () -> game.rollCount == count + 1);
    await(() -> game.rollStep == 0);
  }

  /** Gives the game a seeded random that rolls the given faces, then rolls. */
  private void rollShowing(int... faces) {
    for (long seed = 0; ; seed++) {
      Random random = new Random(seed);
      int die = 0;
      while (die < 5 && random.nextInt(6) + 1 == faces[die]) {
        die++;
      }
      if (die == 5) {
        game.random = new Random(seed);
        roll();
        return;
      }
    }
  }

  /** Rolls three of the face on dice 1 to 3, holds them and scores the face's upper row. */
  private void scoreThree(int face) {
    int other = face % 6 + 1;
    rollShowing(face, face, face, other, other);
    toggle(3);
    toggle(2);
    toggle(1);
    moveTo(6 + face);
    play(FIRE, () -> committed(row(6 + face)));
  }

  /** Presses FIRE on a die, holding or releasing it. */
  private void toggle(int die) {
    moveTo(die);
    int frame = dice(die).getFrame();
    play(FIRE, () -> dice(die).getFrame() != frame);
  }

  /** Holds all five dice, from die 5 to die 1. */
  private void holdAll() {
    for (int die = 5; die >= 1; die--) {
      toggle(die);
    }
  }

  /** Returns die 1 to 5. */
  private Sprite dice(int die) {
    return new Sprite[] {game.dice1, game.dice2, game.dice3, game.dice4, game.dice5}[die - 1];
  }

  /** Returns the score row at pointer position 7 to 19. */
  private TiledLayer row(int pos) {
    return new TiledLayer[] {game.acesRow, game.twosRow, game.threesRow, game.foursRow,
        game.fivesRow, game.sixesRow, game.threeKindRow, game.fourKindRow, game.fullHouseRow,
        game.smallStraightRow, game.largeStraightRow, game.chanceRow, game.yahtzeeRow}[pos - 7];
  }

  /** Checks the points shown in the 13 rows, in pointer order from aces to yahtzee. */
  private void assertRows(int... expected) {
    for (int pos = 7; pos <= 19; pos++) {
      assertEquals("row " + pos, expected[pos - 7], points(row(pos)));
    }
  }

  /** Reads a digit layer: each cell's tile index modulo 10 is its digit. */
  private static int points(TiledLayer digits) {
    int value = 0;
    for (int i = 0; i < digits.getColumns(); i++) {
      value = value * 10 + digits.getCell(i, 0) % 10;
    }
    return value;
  }

  /** Tells whether a row holds a committed score. */
  private static boolean committed(TiledLayer row) {
    return row.getCell(0, 0) > 10;
  }

  /** Waits until the condition holds, failing after 30 seconds. */
  private static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out");
      }
      sleep(1);
    }
  }

  /** Lets the frame that acted on a key finish. */
  private static void settle() {
    sleep(30);
  }

  /** Waits long enough for the game to read a key that changes nothing. */
  private static void idle() {
    sleep(200);
  }

  /** Sleeps, ignoring interrupts. */
  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
    }
  }
}
