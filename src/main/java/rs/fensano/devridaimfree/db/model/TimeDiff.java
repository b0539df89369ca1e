/*
 * Plain record of five ints: a city id, a month, and three values named morning, noon and evening.
 * It is either built empty and filled by setters, or built all at once by the five-argument
 * constructor.
 */
package rs.fensano.devridaimfree.db.model;

public class TimeDiff {

	private int cityId, month, morning, noon, evening;

	public TimeDiff() {
	}

	public int getCityId() {
		return cityId;
	}

	public int getEvening() {
		return evening;
	}

	public int getMonth() {
		return month;
	}

	public int getMorning() {
		return morning;
	}

	public int getNoon() {
		return noon;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setEvening(int evening) {
		this.evening = evening;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setMorning(int morning) {
		this.morning = morning;
	}

	public void setNoon(int noon) {
		this.noon = noon;
	}

	@Override
	public String toString() {
		return "TimeDiff{" +
				"cityId=" + cityId +
				", month=" + month +
				", morning=" + morning +
				", noon=" + noon +
				", evening=" + evening +
				'}';
	}

	/**
	 * Argument order is cityId, month, morning, noon, evening; swapping two ints still compiles
	 * without warning.
	 */
	public TimeDiff(int cityId, int month, int morning, int noon, int evening) {
		this.cityId = cityId;
		this.month = month;
		this.morning = morning;
		this.noon = noon;
		this.evening = evening;
	}
}
