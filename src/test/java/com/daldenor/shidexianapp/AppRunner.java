/*
 * Command-line runner that starts the app under Robolectric and prints its screens. main runs the
 * Launch test through JUnitCore, prints any failure traces and exits with 0 on success or 1 on
 * failure. Launch builds the launcher activity, prints it, waits for the activity it starts, then
 * builds that screen as TabHostActivity and prints it as well.
 */
package com.daldenor.shidexianapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldenor.shidexianapp.presentation.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric, its host, against a running shop server (-Dshop.host=...):
 * starts the launcher activity, follows it to the screen it opens and prints what each shows.
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.daldenor.shidexianapp.AppRunner -Dshop.host=http://localhost:8080
 */
public class AppRunner {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            print(welcome);
            // Waits until the welcome screen has started its next activity. One second is passed
            // to waitFor as the step.
            TestShop.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null, Duration.ofSeconds(1));
            Intent next = shadowOf(welcome).getNextStartedActivity();
            print(Robolectric.buildActivity(TabHostActivity.class, next).setup().get());
        }

        private static void print(Activity activity) {
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView(), "  ");
        }

        /**
         * An invisible view is skipped together with all of its children. Visible TextViews with
         * text are printed, and a selected one is marked. Nesting does not change the indent.
         */
        private static void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + ((TextView) view).getText() + (view.isSelected() ? "  [selected]" : ""));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
