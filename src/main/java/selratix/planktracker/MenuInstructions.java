/*
 * Portrait-only instructions screen with a white title on a black action bar. The instructions
 * text is added in code to a layout inside a scroll view, and one button's text is scaled to the
 * screen width. The intent back to MainActivity is built in onCreate and started by mainActivity,
 * which therefore relies on onCreate having run.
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

public class MenuInstructions extends AppCompatActivity {

    Intent intentMainActivity;
    TextView tv1;
    ScrollView sv;
    int larghezza;
    Button bt7;
    int sizebt7;
    LinearLayout ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_instructions);
        String text = getResources().getString(R.string.barraHowToUse);
        SpannableString styledTitle = new SpannableString(text);
        styledTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0 ,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        getSupportActionBar().setTitle(styledTitle);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        bt7 = findViewById(R.id.button7);

        // This is the full screen width in pixels from the system resources; dividing it by 20
        // gives the button's text size in pixels, so 1440 px gives 72 px.
        larghezza = Resources.getSystem().getDisplayMetrics().widthPixels;

        sizebt7 = larghezza/20;
        bt7.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizebt7);

        sv = findViewById(R.id.scrollView3);
        ll = findViewById(R.id.linearLayout3);
        tv1 = new TextView(this);
        tv1.setText(R.string.instructionsText);
        ll.addView(tv1);

        intentMainActivity = new Intent(this, MainActivity.class);
    }

    /**
     * Starts MainActivity as a new activity on top without finishing this one.
     */
    public void mainActivity(View v){
        startActivity(intentMainActivity);
    }
}
