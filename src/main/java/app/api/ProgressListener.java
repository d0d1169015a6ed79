/*
 * Callback interface that receives one integer progress value per update.
 */
package app.api;

public interface ProgressListener {
    void onProgress(int i);
}
