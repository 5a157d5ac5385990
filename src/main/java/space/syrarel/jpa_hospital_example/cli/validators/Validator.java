/*
 * Pairs a check on an input line with its failure message.
 */
package space.syrarel.jpa_hospital_example.cli.validators;

public interface Validator {
    boolean isValid();

    String getMessage();
}
