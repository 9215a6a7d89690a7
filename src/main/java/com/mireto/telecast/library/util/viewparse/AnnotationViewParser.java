/*
 * Binds views to annotated fields by reflection. parse walks the class and its superclasses, and
 * injectField looks up each view through the object's findView, stores it and configures it. Click
 * and item-click handlers are methods of the object, found by name through findMethod and called
 * through invoke, which prints exceptions instead of throwing them.
 */
package com.mireto.telecast.library.util.viewparse;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Fills the fields marked with {@link ViewInject} of a {@link ViewInjectable} with the views found by
 * their id, then applies the visibility, text, image and listeners the annotation names.
 */
public class AnnotationViewParser implements AnnotationParser {

    @Override
    public void parse(Object object) {
        parse(object, null);
    }

    /**
     * With a name, only the field of that name is injected.
     */
    @Override
    public void parse(Object object, String name) {
        if (!(object instanceof ViewInjectable)) {
            return;
        }
        ViewInjectable injectable = (ViewInjectable) object;
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            // Stops at the first superclass from the android packages, so framework fields are
            // never scanned.
            if (c.getName().startsWith("android.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                // Fields with id -1 are skipped, and when a name is given, every other field is
                // skipped too.
                if (inject == null || inject.id() == -1 || (name != null && !name.equals(field.getName()))) {
                    continue;
                }
                try {
                    injectField(object, injectable, field, inject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void injectField(final Object object, ViewInjectable injectable, Field field, ViewInject inject)
            throws Exception {
        View view = injectable.findView(inject.id());
        // A view that is not found leaves the field as it was.
        if (view == null) {
            return;
        }
        field.setAccessible(true);
        field.set(object, view);
        if (inject.visible() != -1) {
            view.setVisibility(inject.visible());
        }
        if (view instanceof TextView) {
            // A textId other than -2 wins over textName; only TextViews and their subclasses get
            // text.
            if (inject.textId() != -2) {
                ((TextView) view).setText(inject.textId());
            } else if (inject.textName().length() > 0) {
                ((TextView) view).setText(inject.textName());
            }
        }
        if (inject.imgId() != -1 && view instanceof ImageView) {
            ((ImageView) view).setImageResource(inject.imgId());
        }
        if (inject.clickMethod().length() > 0) {
            // findMethod throws when no such method takes a View, which ends this field's setup
            // before the later steps.
            final Method method = findMethod(object.getClass(), inject.clickMethod(), View.class);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invoke(method, object, v);
                }
            });
        }
        if (inject.listeners().length() > 0) {
            // listeners names a setter on the view, such as setOnTouchListener. The first public
            // one-argument setter whose parameter type the object implements is called with the
            // object itself as the listener.
            for (Method setter : view.getClass().getMethods()) {
                if (setter.getName().equals(inject.listeners()) && setter.getParameterTypes().length == 1
                        && setter.getParameterTypes()[0].isInstance(object)) {
                    setter.invoke(view, object);
                    break;
                }
            }
        }
        if (inject.onItemClickMethod().length() > 0 && view instanceof AdapterView) {
            // The method must take (AdapterView, View, int, long), the same as onItemClick.
            final Method method = findMethod(object.getClass(), inject.onItemClickMethod(), AdapterView.class,
                    View.class, int.class, long.class);
            ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    invoke(method, object, parent, v, position, id);
                }
            });
        }
    }

    private static Method findMethod(Class<?> c, String name, Class<?>... types) throws NoSuchMethodException {
        // Searches declared methods up the hierarchy, so private handlers in a superclass are
        // found; setAccessible allows calling them.
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method method = k.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static void invoke(Method method, Object object, Object... args) {
        try {
            method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
