/*
 * Registers one URL route on the RestExpress server, sending GET, PUT and DELETE requests that
 * carry a language and a corpus to the configured sample controller.
 */
package com.jaldanor.nlp;

import com.jaldanor.nlp.config.Configuration;
import com.strategicgains.restexpress.RestExpress;

import org.jboss.netty.handler.codec.http.HttpMethod;

public abstract class Routes {
    public static void define(Configuration config, RestExpress server) {
        server.uri("/getNamedEntitiesFromText/{"+Constants.Url.LANG+"}/{"+ Constants.Url.TEXT_CORPUS+"}.{format}", config.getSampleController())
                .method(HttpMethod.GET, HttpMethod.PUT, HttpMethod.DELETE)
                .name(Constants.Routes.SINGLE_SAMPLE);

    }
}
