// Replacement for Firebase's DatabaseError. The in-process tree has no access rules, so nothing
// cancels a read and no error is made.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
