/*
 * Dispatches by the Inject annotation: each listed type is looked up in AnnotationManager, and the
 * name, when given, is passed on.
 */
package com.mireto.telecast.library.util.viewparse;

/**
 * Runs, for an object whose class carries {@link Inject}, the parser of each type it names, in
 * the order given. Types with no registered parser are skipped.
 */
public class AnnotationInjectParser implements AnnotationParser {

    @Override
    public void parse(Object object) {
        parse(object, null);
    }

    @Override
    public void parse(Object object, String name) {
        Inject inject = object.getClass().getAnnotation(Inject.class);
        if (inject == null) {
            return;
        }
        for (int type : inject.types()) {
            AnnotationParser parser = AnnotationManager.getParser(type);
            // Skipping itself avoids endless recursion when Inject lists the type this parser is
            // registered under.
            if (parser != null && parser != this) {
                if (name == null) {
                    parser.parse(object);
                } else {
                    parser.parse(object, name);
                }
            }
        }
    }
}
