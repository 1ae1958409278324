/*
 * Applies the saved theme before any subclass builds its views, colours the status bar from that
 * theme on Lollipop and later, and rebuilds the screen on its next restart when the public
 * themeChanged flag is set. ThemeActivity sets that flag on the other open screens after a pick.
 * The flag is saved and restored under "Extra_Changed_Theme", so it survives a rebuild by the
 * system. The Up button reports a cancelled result and finishes, and isDestroyed falls back to a
 * local flag on platforms below API 17.
 */
package com.tormedor.coolphone.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.tormedor.coolphone.bean.ThemeEntity;
import com.tormedor.coolphone.fragment.BaseInjectFragment;
import com.tormedor.coolphone.settings.ThemeManager;

public abstract class BaseThemeActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Set in onDestroy and read by isDestroyed below API 17, where the platform method does not
     * exist.
     */
    private boolean destroyed;
    /**
     * Public so ThemeActivity can mark other open screens. It is consumed and cleared in
     * onRestart.
     */
    public boolean themeChanged;
    protected final String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ThemeManager themeManager = new ThemeManager();
        // ThemeActivity.onThemeSelected writes this index under the same key. With nothing saved,
        // the index is 0 and the first theme is used.
        int theme = themeManager.preferences.getInt("key_current_theme", 0);
        ThemeEntity themeEntity = (ThemeEntity) ThemeManager.themes.get(theme);
        // The two shortcut screens take their own theme resource and skip the status bar colouring
        // below.
        if (this instanceof ShortcutSettingActivity || this instanceof ShortcutCleanActivity) {
            setTheme(themeEntity.shortcutThemeResId);
        } else {
            // setTheme must run before any view is inflated, so subclasses call super.onCreate
            // before setContentView, as ThemeActivity does.
            setTheme(themeEntity.themeResId);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int[] attributes = new int[]{android.R.attr.colorPrimaryDark};
                Resources.Theme resourceTheme = getTheme();
                TypedArray typedArray = resourceTheme.obtainStyledAttributes(attributes);
                // Falls back to black when the theme has no colorPrimaryDark. The value must be
                // read before recycle releases the array.
                int color = typedArray.getColor(0, Color.BLACK);
                typedArray.recycle();
                getWindow().setStatusBarColor(color);
            }
        }

        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("Extra_Changed_Theme")) {
                themeChanged = savedInstanceState.getBoolean("Extra_Changed_Theme", false);
            }
        }

        if (this instanceof MainActivity) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected void onRestart() {
        // The flag is cleared before recreate because recreate saves instance state. The new
        // instance then reads false and does not rebuild again on its own restart.
        if (themeChanged) {
            themeChanged = false;
            recreate();
        }
        super.onRestart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("Extra_Changed_Theme", themeChanged);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (null != fragment && fragment instanceof BaseInjectFragment) {
            BaseInjectFragment.isDeveloperOptionsEnabled();
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // This replaces any result set earlier, such as ThemeActivity's RESULT_OK with the
                // theme name. Up therefore reports a cancel, while Back keeps that result.
                setResult(Activity.RESULT_CANCELED);
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isDestroyed() {
        // The async tasks call this before touching a screen, so it has to answer on old platforms
        // too.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? destroyed
                : super.isDestroyed();
    }
}
