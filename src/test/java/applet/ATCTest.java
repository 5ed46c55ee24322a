/*
 * Drives the calculator window through its four calculate buttons and checks that each button
 * fills its own field from the other three. Each test loads known values through set, clicks one
 * or more buttons, and then reads the fields back. The expected numbers fit 8000000 = 1000 * 64 *
 * (124 + 1), and with pin toggle selected the frequency comes out halved.
 */
package applet;

import static org.junit.Assert.assertEquals;

import java.awt.GridLayout;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The jobs of the window, run through its own buttons. 8000000 Hz, prescaler 64, OCRnA 124 and
 * 1000 Hz fit one another.
 */
public class ATCTest {
	
	/**
	 * JUnit builds a new test instance for every test method, so each test starts from a freshly
	 * made window.
	 */
	ATC atc = new ATC();
	
	/**
	 * Clock and prescaler are taken as Object so that a typed string such as "abc" can go into the
	 * combo boxes as well as a number.
	 */
	void set(Object clock, Object prescaler, int ocr, double f) {
		atc.sysclock.setSelectedItem(clock);
		atc.prescale.setSelectedItem(prescaler);
		atc.OCR.setValue(ocr);
		atc.CTC_f.setValue(f);
	}
	
	@Test
	public void opensFiveByThreeForm() {
		GridLayout grid = (GridLayout) atc.getContentPane().getLayout();
		assertEquals(5, grid.getRows());
		assertEquals(3, grid.getColumns());
		assertEquals(15, atc.getContentPane().getComponentCount());
		assertEquals(5, atc.sysclock.getItemCount());
		// Start items are Integer, while calculated results come back as Double, so 8000000 here
		// and 8000000.0 below are unequal objects to assertEquals.
		assertEquals(8000000, atc.sysclock.getItemAt(4));
		assertEquals(1024, atc.prescale.getItemAt(4));
		assertEquals(255, atc.OCR.getValue());
		assertEquals(1.0, atc.CTC_f.getValue());
	}
	
	@Test
	public void calculatesSystemClock() {
		set(32768, 64, 124, 1000.0);
		atc.cc_scl.doClick();
		assertEquals(8000000.0, atc.sysclock.getSelectedItem());
		// The calculated value is added as a new item, raising the count from five to six, and is
		// then selected.
		assertEquals(6, atc.sysclock.getItemCount());
	}
	
	@Test
	public void calculatesPrescaler() {
		set(8000000, 1, 124, 1000.0);
		atc.cc_prsc.doClick();
		assertEquals(64.0, atc.prescale.getSelectedItem());
		assertEquals(6, atc.prescale.getItemCount());
	}
	
	@Test
	public void calculatesOCR() {
		set(8000000, 64, 0, 1000.0);
		atc.cc_ocr.doClick();
		assertEquals(124.0, atc.OCR.getValue());
	}
	
	@Test
	public void calculatesCTCFrequency() {
		set(8000000, 64, 124, 1.0);
		atc.cc_ctcf.doClick();
		assertEquals(1000.0, atc.CTC_f.getValue());
	}
	
	@Test
	public void pinToggleAgreesInAllFourRows() {
		atc.cbPinToggle.setSelected(true);
		set(8000000, 64, 124, 1.0);
		atc.cc_ctcf.doClick();
		// With pin toggle, 8000000 / (64 * 125) = 1000 is halved to 500; the later rows must then
		// recover 64, 124 and 8000000 from that 500.
		assertEquals(500.0, atc.CTC_f.getValue());
		atc.prescale.setSelectedItem(1);
		atc.cc_prsc.doClick();
		assertEquals(64.0, atc.prescale.getSelectedItem());
		atc.OCR.setValue(0);
		atc.cc_ocr.doClick();
		assertEquals(124.0, atc.OCR.getValue());
		atc.sysclock.setSelectedItem(32768);
		atc.cc_scl.doClick();
		assertEquals(8000000.0, atc.sysclock.getSelectedItem());
	}
	
	@Test
	public void typedClockThatIsNoNumberChangesNoField() {
		set("abc", 64, 124, 1.0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush sends each printed line into the buffer at once, and the finally block puts
		// the real stream back even if a click throws.
		System.setOut(new PrintStream(out, true));
		try {
			atc.cc_scl.doClick();
			atc.cc_prsc.doClick();
			atc.cc_ocr.doClick();
			atc.cc_ctcf.doClick();
		} finally {
			System.setOut(stdout);
		}
		// Each of the four clicks is expected to print one "Fatal Error" line and to leave every
		// field and item list as it was.
		assertEquals(String.format("Fatal Error%nFatal Error%nFatal Error%nFatal Error%n"), out.toString());
		assertEquals("abc", atc.sysclock.getSelectedItem());
		assertEquals(5, atc.sysclock.getItemCount());
		assertEquals(64, atc.prescale.getSelectedItem());
		assertEquals(5, atc.prescale.getItemCount());
		assertEquals(124, atc.OCR.getValue());
		assertEquals(1.0, atc.CTC_f.getValue());
	}
}
