package androidx.activity;

/** Stand-in for androidx.activity's OnBackPressedDispatcher (type only). */
public class OnBackPressedDispatcher {
}
