/* Stand-in for Firebase's ValueEventListener (see f_2). */
package i5;

import androidx.annotation.NonNull;

public interface h_2 {
    void onDataChange(@NonNull b_2 snapshot);

    void onCancelled(@NonNull c_2 error);
}
