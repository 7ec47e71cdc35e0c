/*
 * Shows a timed splash screen that flickers two flame images beside a logo until about 2.5 seconds
 * have passed, then notifies the parent. The constructor loads the images and records the start
 * time, and start() launches a thread that runs run(). Each pass of run() repaints and then waits
 * out the rest of a 100 ms tick. Once the time is up, stop() clears the thread field so the loop
 * ends, and it calls parent.splashScreenDoneRequest().
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// The splash screen class for the application
public class WelcomeScr extends FullCanvas
  implements Runnable {
	static Image logoImg,signImg;
	static Image fireImg[];

  private final DMoney parent;
  private volatile Thread animationThread = null;
  private boolean animate = true;
  private long ScrTime,startScrTime;
  private static int MILLIS_PER_TICK = 100;
  private int y_pos;
  private int  fire = 0;

  public WelcomeScr(DMoney parent) {
    this.parent = parent;
    fireImg = new Image[2];
    logoImg = createImage("/dm.png");
    signImg = createImage("/sign.png");
    fireImg[0] = createImage("/w_fire1.png");
    fireImg[1] = createImage("/w_fire2.png");
    fire = 0;
    // The drawing offsets below are measured from this row; for example, a 208-pixel-high screen
    // gives (208 - 78) / 2 = 65.
    y_pos = (getHeight() - 78) /2;
    ScrTime = 2500;
 		startScrTime = System.currentTimeMillis();
  }

  synchronized void start() {
    animationThread = new Thread(this);
    animationThread.start();
  }

  synchronized void stop() {
    animationThread = null;
    parent.splashScreenDoneRequest();
  }

  public void run() {
    Thread currentThread = Thread.currentThread();
    try {
      // The loop keeps running only while this thread is still the current animation thread, so
      // stop() ends it by setting the field to null.
      while (currentThread == animationThread) {
        long startTime = System.currentTimeMillis();
        if(startTime <= (startScrTime + ScrTime))
        {
          tick();
          repaint(0, 0, getWidth(), getHeight());
          serviceRepaints();
        }
        else
        {
          // This is called on the animation thread itself, so the loop exits at its next check.
          stop();
        }
        // Delay depending on how far we are behind.
        long timeTaken = (System.currentTimeMillis() - startTime);
        if (timeTaken < MILLIS_PER_TICK) {
          synchronized (this) {
            wait(MILLIS_PER_TICK - timeTaken);
          }
        }
      }
     }
     catch (InterruptedException ex) {
     }
  }

  private synchronized void tick() {
  }

  public void paint(Graphics g) {
  	int f_n;
  	if(fire == 0) {
  		// Each paint swaps the frames: the first paint draws frame 1 on the left and frame 0 on
  		// the right, and the next paint reverses them.
  		fire = 1;
  		f_n = 0;
  	}
  	else {
  		fire = 0;
  		f_n = 1;
  	}
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.drawImage(logoImg,getWidth()/2,y_pos,Graphics.HCENTER | Graphics.TOP);
    g.drawImage(signImg,getWidth()/2,y_pos+35,Graphics.HCENTER | Graphics.TOP);
    g.drawImage(fireImg[fire],getWidth()/2 - 33,y_pos+54,Graphics.BOTTOM | Graphics.LEFT);
    g.drawImage(fireImg[f_n],getWidth()/2 + 28,y_pos+54,Graphics.BOTTOM | Graphics.LEFT);
  }

  private Image createImage(String filename) {
    Image image = null;
    try {
      image = Image.createImage(filename);
    }
    catch (IOException ex) {
    }
    // Stays null if the resource cannot be read.
    return image;
  }
}
