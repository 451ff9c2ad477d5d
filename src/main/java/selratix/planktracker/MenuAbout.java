/*
 * Portrait-only about screen with a white title on a black action bar, the about text in a
 * scrolling layout, and two buttons sized from the screen width. onCreate builds both navigation
 * intents up front. The two handlers only start those intents, so they depend on onCreate having
 * run.
 */
package selratix.planktracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MenuAbout extends AppCompatActivity {

    Intent intentMainActivity, intentEulaAboutActivity;
    TextView tv1;
    ScrollView sv;
    int larghezza;
    Button bt11, bt15;
    int sizebt11, sizebt15, sizebt16;
    LinearLayout ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_about);
        String text = getResources().getString(R.string.barraAbout);
        SpannableString styledTitle = new SpannableString(text);
        // The span runs from index 0 to the text length, so the whole title is white;
        // EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at either end.
        styledTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0 ,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        getSupportActionBar().setTitle(styledTitle);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        bt15 = findViewById(R.id.button15);
        bt11 = findViewById(R.id.button11);

        // This is the width of the whole screen in pixels, not of this window; each button's text
        // is width/20, so 720 px gives 36 px.
        larghezza = Resources.getSystem().getDisplayMetrics().widthPixels;

        sizebt15 = larghezza/20;
        bt15.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizebt15);
        sizebt16 = larghezza/30;
        sizebt11 = larghezza/20;
        bt11.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizebt11);

        sv = findViewById(R.id.scrollView3);
        ll = findViewById(R.id.linearLayout1);
        tv1 = new TextView(this);
        intentMainActivity = new Intent(this, MainActivity.class);
        intentEulaAboutActivity = new Intent(this, EulaAboutActivity.class);

        tv1.setText(R.string.aboutText);
        ll.addView(tv1);

    }

    /**
     * Each handler takes a View, matching the click-handler signature, and starts a new activity
     * without finishing this one, so Back returns here.
     */
    public void mainActivity(View v){
        startActivity(intentMainActivity);
    }

    public void EulaAboutActivity(View v){
        startActivity(intentEulaAboutActivity);
    }
}
