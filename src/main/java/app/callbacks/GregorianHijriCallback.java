package app.callbacks;

/**
 * Receives the taps on the date bar: previous day, next day and the date itself.
 */
public interface GregorianHijriCallback {

    void onPreviousClick();

    void onNextClick();

    void onDateClick();
}
