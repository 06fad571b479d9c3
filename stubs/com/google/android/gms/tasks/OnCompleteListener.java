/*
 * Stand-in for Play services' com.google.android.gms.tasks.OnCompleteListener: the location API it
 * serves needs the Play services app, which is absent here (see FusedLocationProviderClient).
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
