/*
 * Apache HTTP redirect handler that never follows a redirect. When the base class would redirect,
 * it throws RedirectException carrying the target location, so callers receive the new URI as an
 * exception instead.
 */
package com.renmetro.sm;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.client.RedirectException;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.protocol.HttpContext;

public class ReportingRedirectHandler extends DefaultRedirectHandler {
    @Override
    public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
        if(isRedirectRequested(response, context)) {
            // RedirectException is a ProtocolException, so it fits the declared throws clause and
            // its message is the redirect URI string.
            throw new RedirectException(super.getLocationURI(response, context).toString());
        }
        return super.getLocationURI(response, context);
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        return super.isRedirectRequested(response, context);
    }
}
