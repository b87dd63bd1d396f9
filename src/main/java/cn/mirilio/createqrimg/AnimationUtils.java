/*
 * Shows or hides a view with a 200 ms alpha fade, acting only when the view is in the opposite
 * visibility state.
 */
package cn.mirilio.createqrimg;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class AnimationUtils {

	public static void showAlpha(View v) {
		// Only a GONE view is faded in, so repeated calls on a visible view do nothing. Visibility
		// is set before the animation starts so the fade plays on the shown view.
		if (v != null && v.getVisibility() == View.GONE) {
			v.setVisibility(View.VISIBLE);
			AlphaAnimation certifiedAnimation = new AlphaAnimation(0, 1);
			certifiedAnimation.setDuration(200);
			v.startAnimation(certifiedAnimation);
		}
	}

	public static void hideAlpha(View v) {
		if (v != null && v.getVisibility() == View.VISIBLE) {
			v.setVisibility(View.GONE);
			AlphaAnimation certifiedAnimation = new AlphaAnimation(1, 0);
			certifiedAnimation.setDuration(200);
			v.startAnimation(certifiedAnimation);
		}
	}
}
