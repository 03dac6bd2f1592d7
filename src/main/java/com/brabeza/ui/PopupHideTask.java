/*
 * Fades a window out over repeated timer runs, lowering its opacity by 0.2 each time, then cancels
 * itself and disposes the window.
 */
package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.JWindow;

/**
 * Fades an open dropdown window out, then hides it.
 */
class PopupHideTask extends TimerTask
{
    final JWindow window;
    float opacity = 1.0f;

    PopupHideTask(JWindow window)
    {
        this.window = window;
    }

    @Override
    public void run()
    {
        // Runs set about 0.8, 0.6, 0.4 and 0.2, and the fifth run closes the window. If setOpacity
        // throws, the window closes at once.
        opacity -= 0.2f;
        if (opacity > 0.1f)
        {
            try
            {
                window.setOpacity(opacity);
                return;
            }
            catch (Exception ignore)
            {}
        }
        cancel();
        window.setVisible(false);
        window.dispose();
    }
}
