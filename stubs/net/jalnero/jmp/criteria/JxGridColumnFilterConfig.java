/*
 * Stand-in for the platform's column filter settings: the operators of a filter expression and the
 * comparisons the grid client sends.
 */
package net.jalnero.jmp.criteria;

public class JxGridColumnFilterConfig {

    /** The database value that stands for "no value". */
    public static final String DB_IS_NULL = "NULL";

    public enum FilterOperator {
        AND("AND"), OR("OR"), IS_NULL("IS"), EQUAL("="), LIKE("LIKE"),
        LESS_THAN("<"), GREATER_THAN(">"), GREATER_EQUAL_THAN(">=");

        private final String text;

        FilterOperator(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public enum ComparisonType {
        EQUAL("eq"), LESS_THAN("lt"), GREATER_THAN("gt");

        private final String text;

        ComparisonType(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
