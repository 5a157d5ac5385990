/*
 * Runs scripted console sessions against the real database and checks what each line printed. All
 * tests share one static EntityManager, and each CLI run reads a fresh stdin until it ends.
 * Records get new random UUIDs per run, so assertions look only for their own ids and texts among
 * whatever rows already exist.
 */
package space.syrarel.jpa_hospital_example.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import space.syrarel.jpa_hospital_example.db.factories.EntityManagerConnection;

/**
 * Drives the CLI as Main joins it, on the database that setup.sh made. type returns what
 * every typed line printed, stdout and stderr together: element i is the output of line i.
 */
class CLITest {
    /**
     * Static, so every CLI built in these tests uses this one manager and its persistence context.
     */
    private static final EntityManager manager = new EntityManagerConnection("jpa_hospital_example").connect();

    private static String[] type(String... lines) {
        InputStream in = System.in;
        PrintStream out = System.out, err = System.err;
        var printed = new ByteArrayOutputStream();
        // A newline after the last line lets that line be read in full before the input ends.
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes()));
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(printed, true));
        try {
            // Reading past the input must throw NoSuchElementException out of run, and a normal
            // return fails the test.
            assertThrows(NoSuchElementException.class, new CLI(manager)::run);
        } finally {
            System.setIn(in);
            System.setOut(out);
            System.setErr(err);
        }
        // Limit -1 keeps empty pieces, e.g. two silent lines print "> > > ", which splits into
        // four empty strings. The first piece precedes any prompt and the last follows the final
        // one.
        String[] outputs = printed.toString().split("> ", -1);
        // The loop prompts once more before it finds the input's end.
        assertEquals(lines.length + 2, outputs.length, printed.toString());
        return Arrays.copyOfRange(outputs, 1, lines.length + 1);
    }

    private static String id() {
        return UUID.randomUUID().toString();
    }

    @Test
    void helpPrintsTheHelpText() {
        // Typing h must print exactly the help text and a newline before the next prompt.
        assertEquals(new CLI(manager).getHelp() + "\n", type("h")[0]);
    }

    // One row a kind of record: the item, its text field, its other fields as typed and as shown
    // after insert, then after update, and the removal as typed.
    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', textBlock = """
            department | name | location='Stepan Bandera Street', phone='380123451244' | location=Stepan Bandera Street, phone=380123451244, patients=[ | location='Shevchenko Street', phone='1' | location=Shevchenko Street, phone=1, | remove department(id
            patient | name | age='21', phone='380123451234' | age=21, phone=380123451234, indicators=[]) | age='22', phone='2' | age=22, phone=2, | delete patient(uuid
            indicator | type | values='well maybe', timestamp='2023-10-17 14:30:00' | values=well maybe, timestamp=2023-10-17T14:30) | values='worse', timestamp='2023-10-18 09:05:30' | values=worse, timestamp=2023-10-18T09:05:30) | remove indicator(id
            """)
    void recordIsInsertedReadUpdatedAndRemoved(String item, String key, String fields, String shown,
                                               String updated, String updatedShown, String removal) {
        // e.g. item patient gives text 'patient <uuid>' and entity prefix 'Patient(id='.
        String id = id(), text = item + " " + id;
        String entity = Character.toUpperCase(item.charAt(0)) + item.substring(1) + "(id=";
        // Outputs 0 to 6 follow these lines. The second insert has no id, so the entity's own
        // random UUID is used.
        String[] outputs = type(
                "insert " + item + "(id='" + id + "', " + key + "='" + text + "', " + fields + ")",
                "insert " + item + "(" + key + "='" + text + " 2', " + fields + ")",
                "readAll " + item + "()",
                "update " + item + "(id='" + id + "', " + key + "='" + text + "', " + updated + ")",
                "readAll " + item + "()",
                removal + "='" + id + "')",
                "readAll " + item + "()");

        assertTrue(outputs[2].contains(entity + id + ", " + key + "=" + text + ", " + shown), outputs[2]);
        // The second record's id is unknown, so only its 36-character hex-and-dash shape is
        // checked, and (?s) lets the pattern span line breaks.
        assertTrue(outputs[2].matches("(?s).*\\(id=[0-9a-f-]{36}, " + Pattern.quote(key + "=" + text + " 2, " + shown) + ".*"),
                outputs[2]);
        assertTrue(outputs[4].contains(entity + id + ", " + key + "=" + text + ", " + updatedShown), outputs[4]);
        // The text field ends with the id as well, so neither field of the removed record may be
        // followed by a comma here.
        assertFalse(outputs[6].contains(id + ","), outputs[6]);
        assertTrue(outputs[6].contains(text + " 2,"), outputs[6]);
    }

    @Test
    void linesOfAWrongShapePrintAMessageAndThePromptReturns() {
        String[] outputs = type("foo department()", "insert department(name='X'", "", "readAll indicator()");

        assertTrue(outputs[0].startsWith("Unknown command 'foo'"), outputs[0]);
        assertTrue(outputs[1].startsWith("Wrong format of 'insert department(name='X''"), outputs[1]);
        // An empty line fails both checks, and both messages must appear in its output.
        assertTrue(outputs[2].contains("Unknown command ''") && outputs[2].contains("Wrong format of ''"), outputs[2]);
        // The valid line after the bad ones runs normally, which shows the loop went on.
        assertFalse(outputs[3].contains("Unknown command") || outputs[3].contains("Wrong format"), outputs[3]);
    }

    @Test
    void failedWritesPrintAnErrorAndThePromptReturns() {
        // One id serves a patient that was never stored and two indicator inserts.
        String id = id();
        String[] outputs = type(
                "remove patient(id='" + id + "')",
                "insert indicator(id='" + id + "', type='first', values='v', timestamp='2023-10-17 14:30:00')",
                "insert indicator(id='" + id + "', type='second', values='v', timestamp='2023-10-17 14:30:00')",
                "readAll indicator()");

        assertFalse(outputs[0].isBlank());
        // A successful insert prints nothing.
        assertTrue(outputs[1].isEmpty(), outputs[1]);
        // The second insert reuses the id, so the write fails and some error is printed.
        assertFalse(outputs[2].isBlank());
        // The first record survives unchanged.
        assertTrue(outputs[3].contains("Indicator(id=" + id + ", type=first,"), outputs[3]);
        // Cleanup, and its output is not checked.
        type("remove indicator(id='" + id + "')");
    }

    @Test
    void recordsAreRemovedAfterReadAllDepartment() {
        String department = id(), patient = id(), indicator = id();
        // The rows are inserted unlinked, and readAll department runs before the removals, which
        // must still succeed afterwards.
        String[] outputs = type(
                "insert department(id='" + department + "', name='D', location='L', phone='1')",
                "insert patient(id='" + patient + "', name='P', age='30', phone='2')",
                "insert indicator(id='" + indicator + "', type='T', values='V', timestamp='2023-10-17 14:30:00')",
                "readAll department()",
                "remove patient(id='" + patient + "')",
                "remove indicator(id='" + indicator + "')",
                "remove department(id='" + department + "')",
                "readAll department()",
                "readAll indicator()");

        // No patient is linked to the department, so it lists none.
        assertTrue(outputs[3].contains("Department(id=" + department + ", name=D, location=L, phone=1, patients=[])"), outputs[3]);
        // A successful removal prints nothing, so the three outputs joined are empty.
        assertEquals("", outputs[4] + outputs[5] + outputs[6]);
        assertFalse(outputs[7].contains(department) || outputs[7].contains(patient), outputs[7]);
        assertFalse(outputs[8].contains(indicator), outputs[8]);
    }
}
