package net.jalnero.common.client.model.job;

/**
 * Ordinal numbers: the MyResources key of the ordinal suffix of a number.
 */
public class JxNumberFormat {

    /**
     * @param number a positive number
     * @return the key of its ordinal label: Ordinal1.boxLabel (st), Ordinal2 (nd), Ordinal3 (rd) or Ordinal4 (th)
     */
    public String getOrdinal(int number) {
        int lastDigit = number % 10;
        if (number % 100 / 10 == 1 || lastDigit == 0 || lastDigit > 3) {
            return "Ordinal4.boxLabel";
        }
        return "Ordinal" + lastDigit + ".boxLabel";
    }
}
