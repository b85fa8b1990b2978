/*
 * Opens a window with a MonitorPanel and every 50 ms feeds it 4096 samples at -120 with one -60
 * peak that sweeps across the range.
 */
import caltarex.MonitorPanel;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class MonitorExample
{
  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(() ->
    {
      JFrame frame=new JFrame("MonitorPanel");
      MonitorPanel panel=new MonitorPanel();
      frame.add(panel);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.pack();
      frame.setVisible(true);
      float[] samples=new float[4096];
      // This is a one-element array so the timer lambda can advance the peak index; 4080 plus 16
      // wraps back to 0.
      int[] bin={0};
      new Timer(50, e ->
      {
        Arrays.fill(samples, -120);
        samples[bin[0]]=-60;
        bin[0]=(bin[0] + 16) % samples.length;
        panel.updateMonitor(samples);
      }).start();
    });
  }
}
