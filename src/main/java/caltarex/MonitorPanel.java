/*
 * Draws a spectrum trace. updateMonitor reduces a float array to one peak per horizontal pixel and
 * maps each peak to a y coordinate between spectrumHigh (top) and spectrumLow (bottom). It then
 * draws a white polyline onto an off-screen image and repaints. The X and Y arrays carry points
 * from plotSpectrum to drawSpectrum, so plotting must come first.
 */
package caltarex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class MonitorPanel extends JPanel
{
  private static final int SAMPLES=4096;
  private static final int WIDTH=480;
  private static final int HEIGHT=100;

  public MonitorPanel()
  {
    initComponents();
  }

  private void initComponents()
  {
    setPreferredSize(new Dimension(WIDTH, HEIGHT));
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 496, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 85, Short.MAX_VALUE)
    );
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    // Before the first update there is no image, so only a black background is shown.
    if (image != null)
      g.drawImage(image, 0, 0, null);
    else
    {
      g.setColor(Color.BLACK);
      g.fillRect(0, 0, WIDTH, HEIGHT);
    }
  }

  public void updateMonitor(float[] samples)
  {
    plotSpectrum(samples);
    drawSpectrum();
  }



  private void plotSpectrum(float[] samples)
  {
    // number of samples folded into each horizontal pixel
    float slope=1.0f*SAMPLES / WIDTH;

    for (int i=0;i < WIDTH;i++)
    {
      // peak value of the samples that map to this pixel
      float max=-10000;
      int lindex=(int) Math.floor(i*slope);
      // With slope 8.533, pixel 0 covers samples 0 to 7, since rindex is floor(8.533)=8; the clamp
      // keeps short arrays in bounds.
      int rindex=(int) Math.floor(i*slope + slope);
      if (rindex > samples.length)
        rindex=samples.length;
      for (int j=lindex;j < rindex;j++)
        if (samples[j] > max)
          max=samples[j];
      X[i]=i;
      // A peak of -100 gives (-40+100)*100/120 = 50, mid-height; peaks outside -40..-160 fall off
      // the image.
      Y[i]=(int)Math.floor((spectrumHigh - max)*HEIGHT/(spectrumHigh - spectrumLow));
    }
    // Dumps the Y values to stderr for the first two updates only.
    if (debugCount < 2)
    {
      for (int i=0;i < WIDTH;i++)
        System.err.println(i + "," + Y[i]);
      debugCount++;
    }
  }

  private void drawSpectrum()
  {
    // The image is created on the first draw and reused after that.
    if (image == null)
      image=createImage(WIDTH, HEIGHT);
    Graphics graphics=image.getGraphics();
    graphics.setColor(Color.BLACK);
    graphics.fillRect(0, 0, WIDTH, HEIGHT);
    graphics.setColor(Color.WHITE);
    graphics.drawPolyline(X, Y, X.length);
    graphics.dispose();
    repaint(new Rectangle(WIDTH, HEIGHT));
  }

  private int spectrumHigh=-40;
  private int spectrumLow=-160;
  private int[] X=new int[WIDTH];
  private int[] Y=new int[WIDTH];
  private Image image;
  private int debugCount=0;
}
