/*
 * Inflates the email login layout, types seven digits one by one into its et_code PhoneCode and
 * checks the listener call after each edit: incomplete below six digits, complete at six.
 */
package com.zalnovio.sdk.ui.view.verifycode;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnovio.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneCodeTest {

    @Test
    public void reportsTheCodeCompleteOnlyWhenEveryDigitIsTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View layout = LayoutInflater.from(activity).inflate(ResourceUtil.getLayoutId(activity, "aw_email_login"), null);
        PhoneCode code = layout.findViewById(ResourceUtil.getId(activity, "et_code"));
        List<String> told = new ArrayList<>();
        code.setOnVCodeCompleteListener(new IPhoneCode.OnVCodeInputListener() {
            @Override
            public void vCodeComplete(String verifyCode) {
                told.add("complete " + verifyCode);
            }

            @Override
            public void vCodeIncomplete(String verifyCode) {
                told.add("incomplete " + verifyCode);
            }
        });
        // The seventh append adds no call: told holds six entries after the loop.
        for (char digit : "1234567".toCharArray()) {
            code.editText.append(String.valueOf(digit));
        }
        assertEquals("incomplete 12345", told.get(4));
        assertEquals("complete 123456", told.get(5));
        assertEquals(6, told.size());
        // Deleting the sixth digit (index 5) drops back to incomplete with five digits.
        code.editText.getText().delete(5, 6);
        assertEquals("incomplete 12345", told.get(6));
        // setText fills all six digits at once and is reported as complete.
        code.setText("654321");
        assertEquals("complete 654321", told.get(7));
    }
}
