/*
 * Stand-in for the platform's sign-in (the JBoss security realm): a request with HTTP Basic
 * credentials is signed in as that user, whatever the password; a request without them is not
 * signed in.
 */
package net.jalnero.jmp.cmp.sessionmgt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Principal;
import java.util.Base64;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import net.jalnero.jmp.cmp.systemService.security.JmpPrincipal;

public class JxSignInFilter implements Filter {

    private static final Set<String> signedInUsers = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** The users that have signed in since the start. */
    public static Set<String> getSignedInUsers() {
        return signedInUsers;
    }

    @Override
    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        String authorization = request.getHeader("Authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            chain.doFilter(req, resp);
            return;
        }
        String credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        final String user = credentials.split(":", 2)[0];
        final JmpPrincipal principal = new JmpPrincipal(user, request.getRemoteAddr());
        signedInUsers.add(user);
        JxInterceptor.username.set(user);
        try {
            chain.doFilter(new HttpServletRequestWrapper(request) {
                @Override
                public Principal getUserPrincipal() {
                    return principal;
                }

                @Override
                public String getRemoteUser() {
                    return user;
                }
            }, resp);
        } finally {
            JxInterceptor.username.remove();
        }
    }

    @Override
    public void init(FilterConfig config) {
    }

    @Override
    public void destroy() {
    }
}
