/*
 * Hijri sync job for the Diyanet page. It reads the text of the first child of the first div with
 * class ti-hicri and matches the month against these Turkish month names.
 */
package rs.fensano.devridaimfree.rest.diyanet;

import org.jsoup.nodes.Document;

public class DiyanetHijriSyncJob extends BaseHijriSyncJob {

    private static final String TAG = DiyanetHijriSyncJob.class.getSimpleName();

    private final String URL_EN_US = System.getProperty("devridaim.diyanet.url", "https://namazvakitleri.diyanet.gov.tr/en-US");

    private final String[] islamicMonths = {
            "Muharrem",
            "Safer",
            "Rebiülevvel",
            "Rebiülahir",
            "Cemaziyelevvel",
            "Cemaziyelahir",
            "Recep",
            "Şaban",
            "Ramazan",
            "Şevval",
            "Zilkade",
            "Zilhicce"
    };

    @Override
    protected String findNode(Document doc) {
        // If no such div exists, first() returns null and the call throws; onHandleWork reports
        // that as an error.
        return doc.select("div.ti-hicri").first().child(0).text().trim();
    }

    @Override
    protected String[] getIslamicMonths() {
        return islamicMonths;
    }

    @Override
    protected String getUrl() {
        return URL_EN_US;
    }
}
