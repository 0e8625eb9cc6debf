package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' base activity: an AppCompatActivity, whose action bar is reached through getSupportActionBar().
 */
public class BaseActivity extends AppCompatActivity {
}
