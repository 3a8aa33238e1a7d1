package com.fenvotec.net.drawandspin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import display.ScreenSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpinnerActivityGlowTest {
    private final ActivityController<SpinnerActivityGlow> controller =
            Robolectric.buildActivity(SpinnerActivityGlow.class);

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startsInPortraitWithSpinnerAndBannerAndRenders() throws Exception {
        ScreenSurfaceHolder screen = Launch.start(controller);
        SpinnerActivityGlow activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RelativeLayout layout = (RelativeLayout) activity.spinnerView.getParent();
        assertSame(activity.adView.getParent(), layout);
        RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) activity.adView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, banner.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        Launch.frames(screen, 5);
    }
}
