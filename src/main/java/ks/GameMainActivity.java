package ks;

import android.app.Activity;

/**
 * The game's entry class, which the splash hands over to.
 */
public class GameMainActivity extends Activity {
}
