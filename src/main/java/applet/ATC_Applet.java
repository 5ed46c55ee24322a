/*
 * Hosts the same four-way AVR timer calculator as an applet, placing its widgets on the applet's
 * content pane instead of on a frame. Each calculate button reads the current clock, prescaler,
 * OCRnA and frequency. It solves frequency = clock / (prescaler × (1 + OCRnA)) for its own row and
 * writes only that row's widget. With pin toggle ticked, the prescaler counts twice. There is no
 * main method, so the applet host creates and shows it.
 */
package applet;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class ATC_Applet extends JApplet {
	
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
	 * A Double model, so that (double) getValue() unboxes directly.
	 */
	JSpinner CTC_f						=	new JSpinner(new SpinnerNumberModel(1.0, 0.0, 1000000000, 1.0));
	JCheckBox cbPinToggle				=	new JCheckBox("<html>Pin toggle instead<br>of interrupt</html>");
	
	private static final long serialVersionUID = -8427426255588621306L;
	
	public ATC_Applet() {
		
		//Laden
		Container c = getContentPane();
		// 5 × 3 = 15 cells, filled row by row by the twelve row widgets, the checkbox, an empty
		// label and the credit label.
		c.setLayout(new GridLayout(5,3,10,10));

		//Systemclock
		c.add(new JLabel("System Clock"));
		c.add(sysclock);
		// Typing is allowed; typed text is returned as a String and is parsed through
		// String.valueOf in every calc method.
		sysclock.setEditable(true);
		sysclock.addItem(32768);
		sysclock.addItem(1000000);
		sysclock.addItem(3686400);
		sysclock.addItem(4000000);
		sysclock.addItem(8000000);
		//Button
		c.add(cc_scl);
		cc_scl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {calc_Systemclock();}
		});
		
		//Prescaler
		c.add(new JLabel("Prescaler"));
		c.add(prescale);
		prescale.setEditable(true);
		prescale.addItem(1);
		prescale.addItem(8);
		prescale.addItem(64);
		prescale.addItem(256);
		prescale.addItem(1024);
		//Button
		c.add(cc_prsc);
		cc_prsc.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {calc_Prescaler();}
		});
		
		//OCRnA
		c.add(new JLabel("OCRnA"));
		c.add(OCR);
		//Button
		c.add(cc_ocr);
		cc_ocr.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {calc_OCR();}
		});
		
		//Frequency
		c.add(new JLabel("CTC Frequency"));
		c.add(CTC_f);
		//Button
		c.add(cc_ctcf);
		cc_ctcf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {calc_CTCf();}
		});

		c.add(cbPinToggle);
		
		c.add(new JLabel());
		
		c.add(new JLabel("<html><font color=\"#777777\">by Jonas Weber</font></html>"));
	}
	
	void calc_Systemclock() {
		try{
			double CTC				= (double) CTC_f.getValue();
			// Converting to text first handles Integer, Double and String items the same way.
			double prescaler		= Double.valueOf(String.valueOf(prescale.getSelectedItem()));
			double SC				= Double.valueOf(String.valueOf(sysclock.getSelectedItem()));
			double OCRn				= Double.valueOf(String.valueOf(OCR.getValue()));
			if (cbPinToggle.isSelected()) {
				prescaler = prescaler * 2;
			}
				// Example: 1000 × 64 × 125 = 8000000 Hz clock for 1000 Hz, prescaler 64 and OCRnA
				// 124.
				SC = CTC * (prescaler * (1+OCRn));
				// The result is added as a new item on every press and then selected to display
				// it.
				sysclock.addItem(SC);
				sysclock.setSelectedItem(SC);
		}catch(Exception ex){
			// Parsing errors are raised before anything is written, so only this message shows and
			// no widget changes.
			System.out.println("Fatal Error");
		}
	}
	
	void calc_Prescaler() {
		try {
			double CTC 				= (double) CTC_f.getValue();
			double prescaler		= Double.valueOf(String.valueOf(prescale.getSelectedItem()));
			double SC				= Double.valueOf(String.valueOf(sysclock.getSelectedItem()));
			double OCRn				= Double.valueOf(String.valueOf(OCR.getValue()));
			// The doubled prescaler of pin toggling halves the computed one.
			if (cbPinToggle.isSelected()) {
				CTC = CTC * 2;
			}
				// Example: 8000000 / (1000 × 125) = 64, or 32 when toggling; the value need not
				// match a listed divider.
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
				// Example: 8000000 / (64 × 1000) − 1 = 124, or 61.5 when toggling, so the result
				// can be fractional.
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
				// Example: 8000000 / (64 × 125) = 1000 Hz; toggling makes the divider 128 and the
				// result 500 Hz.
				CTC = (SC / (prescaler * (1+OCRn)));
				CTC_f.setValue(CTC);
		}catch(Exception ex){
			System.out.println("Fatal Error");
		}
	}
}
