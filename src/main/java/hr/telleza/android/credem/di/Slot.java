/*
 * Mutable record of one authentication slot's settings, secret and counter. The token state
 * classes read and write it, and OtpToken.generate uses it. getStepSeconds turns the time-step
 * text into seconds for TOTP, and wipe zeroes secret arrays in place.
 */
package hr.telleza.android.credem.di;

import java.util.Arrays;

public class Slot {
	// attributes
	private int type;
	private long counter;
	private String algorithm;
	private byte[] secret;
	private boolean checksum;
	private int digits;
	private int offset;
	private String timeStep;
	private int window;
	private int prefixLength;
	
	private transient byte[] transientKey;
	
	/**
	 * Reads the text after the last 't', in any case, as a number plus unit: "PT30S" gives 30,
	 * "PT2M" 120 and "PT1H" 3600. No 't' or an unknown unit gives 60, and a missing or non-numeric
	 * number throws.
	 */
	public final long getStepSeconds() {
		int pos = timeStep.toLowerCase().lastIndexOf("t");
		
		if(pos!=-1) {
			String s = timeStep.substring(pos+1, timeStep.length()).toLowerCase();
			int l = Integer.parseInt(s.substring(0, s.length()-1));
			// Cases fall through, so 'h' multiplies by 60 twice and 'm' once.
			switch(s.charAt(s.length()-1)) {
				case 'h':
					l *= 60; // min
				case 'm':
					l *= 60; // sec
				case 's':
					break;
				default:
					return 60;
			}			
			return l;
		}
		
		return 60;
	}
	

	// getters
	public final int getType() {
		return type;
	}
	
	public final String getAlgorithm() {
		return algorithm;
	}
	
	/**
	 * Returns the stored array itself rather than a copy, so filling it changes the slot's secret.
	 */
	public final byte[] getSecret() {
		return secret;
	}
	
	public final long getCounter() {
		return counter;
	}
	
	public final int getDigits() {
		return digits;
	}
	
	public final boolean isChecksum() {
		return checksum;
	}
	
	public final int getOffset() {
		return offset;
	}
	
	public final String getTimeStep() {
		return timeStep;
	}
	
	public final int getWindow() {
		return window;
	}
	
	public final int getPrefixLength() {
		return prefixLength;
	}
	
	// setters
	public final void setType(int type) {
		this.type = type;
	}
	
	public final void setCounter(long counter) {
		this.counter = counter;
	}
	
	/**
	 * Unlike the other setters this is not final, so ExtendedSlot can parse a suffix out of the
	 * text.
	 */
	public void setTimeStep(String timeStep) {
		this.timeStep = timeStep;
	}
	
	public final void setChecksum(boolean checksum) {
		this.checksum = checksum;
	}
	
	public final void setDigits(int digits) {
		this.digits = digits;
	}
	
	public final void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
	
	public final void setWindow(int window) {
		this.window = window;
	}
	
	public final void setOffset(int offset) {
		this.offset = offset;
	}
	
	public final void setSecret(byte[] secret) {
		this.secret = secret;
	}
	
	public final void setPrefixLength(int prefixLength) {
		this.prefixLength = prefixLength;
	}
	
	public void wipe() {
		if(secret!=null) {
			Arrays.fill(secret, (byte) 0);
			secret = null;
		}
		
		if(transientKey!=null) {
			Arrays.fill(transientKey, (byte) 0);
			transientKey = null;
		}
	}
}
