/*
 * Checks MonitorPanel by painting it into a 480x100 image and by capturing System.err around each
 * updateMonitor call. A flat -100 floor lands on row 50, and a -40 peak lands on row 0. Each of
 * the first two updates prints one "x,y" line per column, and later updates print nothing. Arrays
 * shorter than 4096 are still taken, and their trailing columns fall outside the image.
 */
package caltarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MonitorPanelTest
{
  private static final int WHITE=0xFFFFFFFF;
  /**
   * It is kept at construction so tearDown can restore the stream even when updateMonitor throws
   * while err is redirected.
   */
  private final PrintStream err=System.err;
  private JFrame frame;
  private MonitorPanel panel;

  @Before
  public void setUp()
  {
    frame=new JFrame();
    panel=new MonitorPanel();
    frame.add(panel);
    frame.pack();
  }

  @After
  public void tearDown()
  {
    System.setErr(err);
    frame.dispose();
  }

  private BufferedImage paint()
  {
    // The red background makes any pixel the panel leaves unpainted fail the black and white
    // checks.
    BufferedImage image=new BufferedImage(480, 100, BufferedImage.TYPE_INT_RGB);
    Graphics g=image.getGraphics();
    g.setColor(Color.RED);
    g.fillRect(0, 0, 480, 100);
    panel.paint(g);
    return image;
  }

  private List<String> update(float[] samples)
  {
    ByteArrayOutputStream out=new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    panel.updateMonitor(samples);
    System.setErr(err);
    return out.toString().lines().collect(Collectors.toList());
  }

  private static float[] floor(int length)
  {
    float[] samples=new float[length];
    Arrays.fill(samples, -100);
    return samples;
  }

  private static void assertLineAt(BufferedImage image, int x, int row)
  {
    // Row -1 matches no y, so passing it asserts that the column holds no white pixel at all.
    for (int y=0;y < 100;y++)
      assertEquals("pixel " + x + "," + y, y == row, image.getRGB(x, y) == WHITE);
  }

  @Test
  public void paintsBlackBeforeAnyUpdate()
  {
    BufferedImage image=paint();
    for (int x=0;x < 480;x++)
      for (int y=0;y < 100;y++)
        assertEquals(Color.BLACK.getRGB(), image.getRGB(x, y));
  }

  @Test
  public void plotsPeaksOfEachColumnAndDumpsTheFirstTwoUpdates()
  {
    float[] samples=floor(4096);
    // samples 85 to 92 fold into column 10
    Arrays.fill(samples, 86, 93, -40);
    List<String> dump=update(samples);
    assertEquals(480, dump.size());
    assertTrue(dump.containsAll(List.of("0,50", "10,0", "479,50")));
    BufferedImage image=paint();
    assertLineAt(image, 0, 50);
    assertLineAt(image, 479, 50);
    assertEquals(WHITE, image.getRGB(10, 0));
    assertEquals(480, update(samples).size());
    assertEquals(List.of(), update(samples));
  }

  @Test
  public void clampsArraysShorterThan4096()
  {
    update(floor(4096));
    List<String> dump=update(floor(1000));
    // With 1000 samples, column 479 reports row 8300, far outside the 100-row image.
    assertTrue(dump.containsAll(List.of("0,50", "100,50", "479,8300")));
    BufferedImage image=paint();
    assertLineAt(image, 100, 50);
    // the earlier line is cleared and no column past the end shows
    assertLineAt(image, 300, -1);
  }
}
