// Stand-in for Google Play services' Task: the finished result of an operation (a value, or the
// exception it failed with). Made by Tasks.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    /** The result; throws when the task failed. */
    public abstract TResult getResult();

    /** The exception the task failed with, or null. */
    public abstract Exception getException();
}
