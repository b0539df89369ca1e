/*
 * A numbered, named set of prayer-time parameters with an optional note, plus the nested parameter
 * holder the calculator reads. In the calculator, selector 1 makes a value a fixed offset in
 * minutes and selector 0 a sun angle, for Imsak, Maghrib and Isha; Fajr is always an angle and
 * Dhuhr always a minute offset. The shorter CalcParams constructors chain down to the full one and
 * fill defaults.
 */
package prayer.calc;

public class CalcMethod {
	private int id;
	private String name;
	/**
	 * setParam swaps this object, and the calculator reads it on every computation.
	 */
	private CalcParams param;
	private String note;
	
	public CalcMethod(int id, String name, CalcParams param) {
		// Leaves the note null; toString leaves out the note either way.
		this(id, name, param, null);
	}

	public CalcMethod(int id, String name, CalcParams param, String note) {
		this.id = id;
		this.name = name;
		this.param = param;
		this.note = note;	
	}
	
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public CalcParams getParam() {
		return param;
	}
	
	public String getNote() {
		return note;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setParam(CalcParams param) {
		this.param = param;
	}

	@Override
	public String toString() {
		return "CalcMethod{id=" + this.id + ", name='" + this.name + '\'' + ", param=" + this.param + '}';
	}

	public static class CalcParams {
		private int imsakSelector;
		private double imsakValue;
		private double fajrAngle;
		private double dhuhrMinutesAfterMidDay;
		private int maghribSelector;
		private double maghribValue;
		private int ishaSelector;
		private double ishaValue;

		public CalcParams(double fajrAngle, double ishaValue) {
			// Maghrib gets a fixed 0-minute offset, so it equals sunset, and Isha is an angle;
			// CalcParams(18, 17) ends as (1, 0, 18, 0, 1, 0, 0, 17).
			this(fajrAngle, 1, 0, 0, ishaValue);
		}

		public CalcParams(double fajrAngle, double maghribValue, double ishaValue) {
			// Maghrib becomes an angle (selector 0), as in method 0, where Maghrib is 4 degrees.
			this(fajrAngle, 0, maghribValue, 0, ishaValue);
		}

		public CalcParams(double fajrAngle, int maghribSelector, double maghribValue, int ishaSelector, double ishaValue) {
			// Imsak defaults to a 0-minute offset, so the calculator places Imsak at Fajr; Dhuhr
			// gets no extra minutes.
			this(1, 0, fajrAngle, 0, maghribSelector, maghribValue, ishaSelector, ishaValue);
		}

		/**
		 * Selectors come right before their values; method 18 passes (1, 5.0, 19, 5.0, 1, 5.0, 0,
		 * 17): Imsak 5 minutes before Fajr, Fajr at 19 degrees, Dhuhr plus 5 minutes, Maghrib 5
		 * minutes after sunset, Isha at 17 degrees.
		 */
		public CalcParams(int imsakSelector, double imsakValue, double fajrAngle, double dhuhrMinutesAfterMidDay, int maghribSelector, double maghribValue, int ishaSelector, double ishaValue) {
			this.imsakSelector = imsakSelector;
			this.imsakValue = imsakValue;
			this.fajrAngle = fajrAngle;
			this.dhuhrMinutesAfterMidDay = dhuhrMinutesAfterMidDay;
			this.maghribSelector = maghribSelector;
			this.maghribValue = maghribValue;
			this.ishaSelector = ishaSelector;
			this.ishaValue = ishaValue;
		}

		public double getDhuhrMinutesAfterMidDay() {
			return dhuhrMinutesAfterMidDay;
		}

		public double getFajrAngle() {
			return fajrAngle;
		}

		public int getImsakSelector() {
			return imsakSelector;
		}

		public double getImsakValue() {
			return imsakValue;
		}

		public int getIshaSelector() {
			return ishaSelector;
		}

		public double getIshaValue() {
			return ishaValue;
		}

		public int getMaghribSelector() {
			return maghribSelector;
		}

		public double getMaghribValue() {
			return maghribValue;
		}

		public void setDhuhrMinutesAfterMidDay(double dhuhrMinutesAfterMidDay) {
			this.dhuhrMinutesAfterMidDay = dhuhrMinutesAfterMidDay;
		}

		public void setFajrAngle(double fajrAngle) {
			this.fajrAngle = fajrAngle;
		}

		public void setIshaSelector(int ishaSelector) {
			this.ishaSelector = ishaSelector;
		}

		public void setIshaValue(double ishaValue) {
			this.ishaValue = ishaValue;
		}

		public void setMaghribSelector(int maghribSelector) {
			this.maghribSelector = maghribSelector;
		}

		public void setMaghribValue(double maghribValue) {
			this.maghribValue = maghribValue;
		}

		@Override
		public String toString() {
			return "Params{imsakSelector=" + this.imsakSelector + ", imsakValue=" + this.imsakValue + ", fajrAngle=" + this.fajrAngle + ", dhuhrMinutesAfterMidDay=" + this.dhuhrMinutesAfterMidDay + ", maghribSelector=" + this.maghribSelector + ", maghribValue=" + this.maghribValue + ", ishaSelector=" + this.ishaSelector + ", ishaValue=" + this.ishaValue + '}';
		}
	}
}
