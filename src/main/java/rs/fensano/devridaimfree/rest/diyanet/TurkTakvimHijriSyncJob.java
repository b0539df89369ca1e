/*
 * Hijri sync job for the TurkTakvim page. It requests the English page when the app's localized
 * language name is "English" and the other language page otherwise. The same check picks the month
 * list, so month names parsed from the page match the list that getMonthIndex searches.
 */
package rs.fensano.devridaimfree.rest.diyanet;

import app.util.AppSettings;

import org.jsoup.nodes.Document;

public class TurkTakvimHijriSyncJob extends BaseHijriSyncJob {

    private static final String TAG = TurkTakvimHijriSyncJob.class.getSimpleName();

    /**
     * Both URLs append a language query parameter to the same base, which a system property can
     * override.
     */
    private final String URL_BS = System.getProperty("devridaim.turktakvim.url", "http://www.turktakvim.com/index.php") + "?dil=bs";
    private final String URL_EN = System.getProperty("devridaim.turktakvim.url", "http://www.turktakvim.com/index.php") + "?dil=en";

    private final String HIJRI_DIV_CLASS = "div.hicri";
    private final String ENGLISH_LANGUAGE = "English";

    /**
     * Names must match the page text exactly, case and accents included, because getMonthIndex
     * compares with equals.
     */
    private final String[] islamicMonthsEn = {
            "MUHARRAM",
            "SAFAR",
            "RABI'AL-AWWAL",
            "RABI'AL-ÂKHIR",
            "JAMÂZI'L-AWWAL",
            "JAMÂZI'L-ÂKHIR",
            "RAJAB",
            "SHA'BAN",
            "RAMADÂN",
            "SHAWWAL",
            "DHU'L-QA'DA",
            "DHU'L-HIJJA"
    };

    private final String[] islamicMonthsBs = {
            "MUHARREM",
            "SAFER",
            "REBÎ'UL-evvel",
            "REBÎ'UL-Ahr",
            "CEMÂZIL-EVVEL",
            "CEMÂZIL-ÂHIR",
            "REDŽEB",
            "ŠA'BÂN",
            "RAMEZÂN",
            "ŠEVVÂL",
            "ZIL-KA'DE",
            "ZIL-HİCCE"
    };

    @Override
    protected String findNode(Document doc) {
        return doc.select(HIJRI_DIV_CLASS).first().child(0).text().trim();
    }

    @Override
    protected String[] getIslamicMonths() {
        // The setting is read on each call rather than cached, so a language change applies to the
        // next sync.
        return ENGLISH_LANGUAGE.equals(AppSettings.getLocalizedName(this)) ? islamicMonthsEn : islamicMonthsBs;
    }

    @Override
    protected String getUrl() {
        return ENGLISH_LANGUAGE.equals(AppSettings.getLocalizedName(this)) ? URL_EN : URL_BS;
    }
}
