/*
 * Starts the program by opening an EntityManager for the "jpa_hospital_example" unit and handing
 * it to a CLI, whose run loop then takes over.
 */
package space.syrarel.jpa_hospital_example;

import jakarta.persistence.EntityManager;

import space.syrarel.jpa_hospital_example.cli.CLI;
import space.syrarel.jpa_hospital_example.db.factories.EntityManagerConnection;

public class Main{
    public static void main( String[] args ) {
        EntityManager manager = new EntityManagerConnection("jpa_hospital_example").connect();
        var cli     = new CLI(manager);

        cli.run();
    }
}
