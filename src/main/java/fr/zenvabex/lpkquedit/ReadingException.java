package fr.zenvabex.lpkquedit;

import java.io.IOException;

/**
 * A map file that can be opened but not understood.
 */
public class ReadingException extends IOException {

    /**
     * As an IOException it goes through the same throws clauses as file errors, yet can be caught
     * apart.
     */
    public ReadingException(String message) {
        super(message);
    }

    public ReadingException(String message, Throwable cause) {
        super(message, cause);
    }
}
