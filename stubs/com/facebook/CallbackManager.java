// Stand-in for the Facebook SDK's CallbackManager: no Facebook activity runs here, so it handles no activity result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /**
     * Returns whether the result was Facebook's; always false here.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
