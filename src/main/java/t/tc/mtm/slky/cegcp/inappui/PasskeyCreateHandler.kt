/*
 * Handles the result of creating a public-key credential by passing the returned Bundle to the
 * inherited processResponse, together with the executor, callback and cancellation signal given at
 * construction.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.exceptions.CreateCredentialException
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import java.util.concurrent.Executor

class PasskeyCreateHandler(
    private val responseCallback: CredentialResponseCallback,
    private val executor: Executor,
    private val cancellationSignal: CancellationSignal
) :
    BaseQuery<Any, PublicKeyCredentialCreationOptions, PublicKeyCredential, Any,
            CreateCredentialException>() {

    /**
     * The lambda passed here ignores both arguments and does nothing, and the Boolean result comes
     * straight from processResponse.
     */
    override fun doProcessResponse(data: Bundle): Boolean =
        processResponse(data, { _, _ -> }, executor, responseCallback, cancellationSignal)

    companion object
}
