/*
 * Stand-in for unnamed.WRAPPER, outside code that can't be had. The game calls only WRAPPER.a
 * with its MIDlet when the player picks Exit, just before the MIDlet destroys itself; this plain
 * stand-in reports the call on standard output and returns.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * Plain stand-in for the outside class the game calls on Exit.
 */
public final class WRAPPER {

  /** Reports that the given MIDlet is exiting. */
  public static void a(MIDlet midlet) {
    System.out.println("WRAPPER.a: " + midlet.getClass().getName() + " exits");
  }
}
