package certs

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import javax.security.auth.x500.X500Principal

import okhttp3.internal.tls.TrustRootIndex

/**
 * [TrustRootIndex] backed by a collection of CA certificates.
 *
 * Certificates are grouped by their **subject** distinguished name so that
 * [findByIssuerAndSignature] can locate candidate issuers whose subject matches a
 * given certificate's issuer, then verify the signature.
 *
 * @param caCerts CA certificates to search for issuers
 */
class IssuerCertIndex(
    vararg caCerts: X509Certificate,
) : TrustRootIndex {
    val bySubject: LinkedHashMap<X500Principal, LinkedHashSet<X509Certificate>>

    /**
     * Index each CA certificate under its subject X500Principal.
     */
    init {
        bySubject = LinkedHashMap()
        caCerts.forEach { cert ->
            val subject = cert.subjectX500Principal
            // Several certificates can share one subject; the set keeps them in insertion order
            // and drops equal duplicates.
            bySubject.getOrPut(subject) { LinkedHashSet() }.add(cert)
        }
    }

    /**
     * Attempt to find an issuer certificate by matching the child's
     * issuer DN against indexed subjects, then verifying the signature.
     *
     * @return the verified issuer [X509Certificate], or `null` if no
     *         match is found
     */
    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        // No indexed subject equals the issuer DN, so no candidate exists.
        val candidates = bySubject[issuer] ?: return null
        // The first candidate whose public key verifies the signature wins; any verify exception
        // means that key failed, so the next is tried.
        return candidates.firstOrNull { candidate ->
            try {
                cert.verify(candidate.publicKey)
                true
            } catch (_: Exception) {
                false
            }
        }
    }

    /**
     * Equal when both indexes hold the same subjects mapped to equal certificate sets.
     */
    override fun equals(other: Any?): Boolean = other === this || (other is IssuerCertIndex && other.bySubject == bySubject)

    override fun hashCode(): Int = bySubject.hashCode()
}
