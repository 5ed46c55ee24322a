/*
 * Shows a desktop window that solves the AVR timer relation frequency = clock / (prescaler × (1 +
 * OCRnA)) for whichever of the four values the user picks. Each calculate button reads all four
 * input widgets, solves for its own row's value and writes the result back into that row's widget.
 * The widgets are therefore the only shared state, and the buttons can be pressed in any order.
 * Ticking the pin-toggle box doubles the prescaler in every formula.
 */
package applet;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class ATC extends JFrame {
	
	JButton cc_scl 						=	new JButton("<html><font color=\"#0000CF\"><u>calculate</u></font></html>");
	JButton cc_prsc 					=	new JButton("<html><font color=\"#0000CF\"><u>calculate</u></font></html>");
	JButton cc_ocr 						=	new JButton("<html><font color=\"#0000CF\"><u>calculate</u></font></html>");
	JButton cc_ctcf 					=	new JButton("<html><font color=\"#0000CF\"><u>calculate</u></font></html>");
	JComboBox sysclock					=	new JComboBox();
	JComboBox prescale					=	new JComboBox();
	/**
	 * Compare value: whole steps from 0 to 1000000000, starting at 255.
	 */
	JSpinner OCR						=	new JSpinner(new SpinnerNumberModel(255, 0, 1000000000, 1));
	/**
	 * Target frequency is kept as a Double, so the calc methods can cast getValue() straight to
	 * double.
	 */
	JSpinner CTC_f						=	new JSpinner(new SpinnerNumberModel(1.0, 0.0, 1000000000, 1.0));
	JCheckBox cbPinToggle				=	new JCheckBox("<html>Pin toggle instead<br>of interrupt</html>");
	
	private static final long serialVersionUID = -8427426255588621306L;

	public ATC() {
		
		//Laden
		setTitle("AVRTimerCalculator");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Five rows of three cells: label, input and button for each of the four values, then
		// checkbox, an empty filler and the credit label in the last row.
		setLayout(new GridLayout(5,3,10,10));

		//Systemclock
		add(new JLabel("System Clock"));
		add(sysclock);
		// Editable, so any clock can be typed in; a typed entry comes back from getSelectedItem as
		// a String, which is why the calc methods parse its text form.
		sysclock.setEditable(true);
		sysclock.addItem(32768);
		sysclock.addItem(1000000);
		sysclock.addItem(3686400);
		sysclock.addItem(4000000);
		sysclock.addItem(8000000);
		//Button
		add(cc_scl);
		cc_scl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {calc_Systemclock();}
		});
		
		//Prescaler
		add(new JLabel("Prescaler"));
		add(prescale);
		prescale.setEditable(true);
		prescale.addItem(1);
		prescale.addItem(8);
		prescale.addItem(64);
		prescale.addItem(256);
		prescale.addItem(1024);
		//Button
		add(cc_prsc);
		cc_prsc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {calc_Prescaler();}
		});
		
		//OCRnA
		add(new JLabel("OCRnA"));
		add(OCR);
		//Button
		add(cc_ocr);
		cc_ocr.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {calc_OCR();}
		});
		
		//Frequency
		add(new JLabel("CTC Frequency"));
		add(CTC_f);
		//Button
		add(cc_ctcf);
		cc_ctcf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {calc_CTCf();}
		});
				
		add(cbPinToggle);
		
		add(new JLabel());
		
		add(new JLabel("<html><font color=\"#777777\">by Jonas Weber</font></html>"));
	}
	
	void calc_Systemclock() {
		try{
			double CTC				= (double) CTC_f.getValue();
			// Items may be Integer, Double or typed String, and going through the text parses all
			// three alike; non-numeric text throws before any widget is written.
			double prescaler		= Double.valueOf(String.valueOf(prescale.getSelectedItem()));
			double SC				= Double.valueOf(String.valueOf(sysclock.getSelectedItem()));
			double OCRn				= Double.valueOf(String.valueOf(OCR.getValue()));
			if (cbPinToggle.isSelected()) {
				prescaler = prescaler * 2;
			}
				// Example: 1000 Hz, prescaler 64 and OCRnA 124 give 1000 × 64 × 125 = 8000000.
				SC = CTC * (prescaler * (1+OCRn));
				// Each press appends a new Double item and then selects it, so it appears in the
				// edit field.
				sysclock.addItem(SC);
				sysclock.setSelectedItem(SC);
		}catch(Exception ex){
			// Any exception only prints this line, and the inputs keep their previous values.
			System.out.println("Fatal Error");
		}
	}
	
	void calc_Prescaler() {
		try {
			double CTC 				= (double) CTC_f.getValue();
			double prescaler		= Double.valueOf(String.valueOf(prescale.getSelectedItem()));
			double SC				= Double.valueOf(String.valueOf(sysclock.getSelectedItem()));
			double OCRn				= Double.valueOf(String.valueOf(OCR.getValue()));
			// Pin toggle doubles the prescaler in the formula, so the computed one is halved.
			if (cbPinToggle.isSelected()) {
				CTC = CTC * 2;
			}
				// Example: 8000000 / (1000 × 125) = 64, or 32 with the toggle ticked; the result
				// can be fractional rather than one of the listed dividers.
				prescaler = SC / (CTC * (1+OCRn));
				prescale.addItem(prescaler);
				prescale.setSelectedItem(prescaler);
		}catch(Exception ex){
			System.out.println("Fatal Error");
		}
	}
	
	void calc_OCR() {
		try{
			double CTC				= (double) CTC_f.getValue();
			double prescaler		= Double.valueOf(String.valueOf(prescale.getSelectedItem()));
			double SC				= Double.valueOf(String.valueOf(sysclock.getSelectedItem()));
			double OCRn				= Double.valueOf(String.valueOf(OCR.getValue()));
			if (cbPinToggle.isSelected()) {
				prescaler = prescaler * 2;
			}
				// Example: 8000000 / (64 × 1000) − 1 = 124; a frequency of 0 gives an infinite
				// double here rather than an exception.
				OCRn = (SC / (prescaler * CTC)) - 1;
				OCR.setValue(OCRn);
		}catch(Exception ex){
			System.out.println("Fatal Error");
		}
	}
	
	void calc_CTCf() {
		try{
			double CTC				= (double) CTC_f.getValue();
			double prescaler		= Double.valueOf(String.valueOf(prescale.getSelectedItem()));
			double SC				= Double.valueOf(String.valueOf(sysclock.getSelectedItem()));
			double OCRn				= Double.valueOf(String.valueOf(OCR.getValue()));
			if (cbPinToggle.isSelected()) {
				prescaler = prescaler * 2;
			}
				// Example: 8000000 / (64 × 125) = 1000 Hz, and with the toggle ticked the divider
				// is 128, giving 500 Hz.
				CTC = (SC / (prescaler * (1+OCRn)));
				CTC_f.setValue(CTC);
		}catch(Exception ex){
			System.out.println("Fatal Error");
		}
	}
		
	/**
	 * Builds the window, places it at 50,50 with a size of 420 by 300 pixels and shows it.
	 */
	public static void main(String[] args) {		
    	ATC gui = new ATC();
    	gui.setBounds(50, 50, 420, 300);
    	gui.setVisible(true);
	}
}
