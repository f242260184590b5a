package com.dortevio.arithmetic;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dortevio.testing.DevicePackages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalculatorViewTest {

    @Before
    public void setUp() {
        DevicePackages.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void decimalDivisionShowsScaledDividendAndDivisor() {
        CalculatorView view = new CalculatorView(RuntimeEnvironment.getApplication());
        view.setFormula("<vermath-show>1.2/0.4=3</vermath-show>");
        TextView scaled = (TextView) view.getChildAt(0);
        assertEquals("1.2÷0.4=12÷4", scaled.getText().toString());
    }
}
