/*
 * Checks an array of objects, read through reflection, against a list of accepted classes and a
 * few rejected owner/member name pairs, and reports the outcome through a CheckResult. The names
 * compared are built when the class loads, by Transform builder chains. ELEMENT_CLASS is loaded
 * with Class.forName, and its two getters read an owner name and a member name from each array
 * element. verify first requires each of the first four elements to name a member of an accepted
 * class, then scans every element for rejected patterns. The long returned is whatever checkResult
 * supplies for failure or success.
 */
package hr.telleza.android.credem.di;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class performs basic integrity checking of the application.
 */
public final class IntegrityChecker implements Verifier{

    private static final String REPEATED_OWNER = Transform.builder().chainP2().chainAc().chainAi().chainAf().chainM2().chainG2().chainAh().chainK2().chainAc().chainAl().chainAh().chainAf().chainAl().chainG2().chainS2().chainAg().chainK2().chainG2().chainM2().chainF().chainAf().chainAc().chainL2().chainAf().chainN2().chainAe().chainV().chainAc().chainS2().chainAg().chainO().chainG2().chainAl().chainS2().result().toString();
    private static final String NESTED_OWNER = Transform.builder().chainP2().chainAc().chainAi().chainAf().chainL2().chainM2().chainK().chainK2().chainAl().chainS().chainAf().chainL2().chainK().chainAo().chainL2().chainS2().chainK2().chainM2().chainS2().chainAg().chainAf().chainE2().chainV2().result().toString() + "$2";
    private static final String NESTED_MEMBER = Transform.builder().chainAl().chainG2().chainAj().chainAc().chainS().chainAg().chainAh().result().toString();
    private static final String PAIRED_OWNER = Transform.builder().chainAh().chainAg().chainAf().chainK2().chainAc().chainAo().chainAj().chainAf().chainM2().chainG2().chainAh().chainK2().chainAc().chainAl().chainAh().chainAf().chainL().chainF2().chainAc().chainL2().chainAg().chainAh().chainAf().chainM().chainF2().chainAc().chainL2().chainAg().chainAh().chainY().chainK2().chainAl().chainAh().chainV().chainAg().result().toString();
    private static final String PAIRED_MEMBER = Transform.builder().chainAi().chainM2().chainAl().chainG2().result().toString();
    private static final String ALTERNATE_PAIRED_MEMBER = Transform.builder().chainI().chainM2().chainG2().chainAh().chainF().chainAg().chainT().chainAc().chainAc().chainS().chainAg().chainAh().chainE2().chainAg().chainS2().chainI().chainAc().chainAh().result().toString();
    private static final String ELEMENT_CLASS = Transform.builder().chainJ().chainM2().chainAj().chainM2().chainAf().chainF().chainM2().chainG2().chainV().chainAf().chainV2().chainS2().chainM2().chainP2().chainS().chainW2().chainK2().chainM2().chainP2().chainAg().chainN().chainF().chainAg().chainAi().chainAg().chainG2().chainS2().result().toString();
    private static final String ELEMENT_OWNER_GETTER = Transform.builder().chainV().chainAg().chainS2().chainD2().chainF().chainM2().chainL2().chainL2().chainX2().chainM2().chainAi().chainAg().result().toString();
    private static final String ELEMENT_MEMBER_GETTER = Transform.builder().chainV().chainAg().chainS2().chainE2().chainAg().chainS2().chainI().chainAc().chainAh().chainX2().chainM2().chainAi().chainAg().result().toString();
    private static final String CLASS_NAME_GETTER = Transform.builder().chainV().chainAg().chainS2().chainD2().chainM2().chainG2().chainAc().chainG2().chainAl().chainP2().chainM2().chainF().chainX2().chainM2().chainAi().chainAg().result().toString();
    private static final String CLASS_MEMBERS_GETTER = Transform.builder().chainV().chainAg().chainS2().chainC2().chainAg().chainP2().chainF().chainM2().chainK2().chainAg().chainAh().chainE2().chainAg().chainS2().chainI().chainAc().chainAh().chainL2().result().toString();
    private static final String MEMBER_NAME_GETTER = Transform.builder().chainV().chainAg().chainS2().chainX2().chainM2().chainAi().chainAg().result().toString();


    /** Additional classes accepted by the check. */
    private final Set<Class<?>>  fullClassValues;

    /**
     * class constructor.
     *
     * @param classesToTest additional accepted classes.
     */
    public IntegrityChecker(Class<?>...classesToTest) {
        // Duplicate classes collapse in the set; these are searched after the three fixed caller
        // classes.
        fullClassValues = new HashSet<Class<?>>(Arrays.asList(classesToTest));
    }

    /**
     *
     * @param objectToCheck tested object
     * @param oList backing list with references.
     * @param getAssemblyM method returning the owner name of the tested object.
     * @param getDigestM method returning the member name of the tested object.
     *
     * @return true or false
     *
     * @throws IllegalAccessException exception
     * @throws NoSuchMethodException no such method
     * @throws InvocationTargetException invoking exception
     */
    private boolean findTargetObjectTrait(Object objectToCheck, List<Class> oList, Method getAssemblyM,
                                          Method getDigestM) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        // oList must not be empty; verify always adds three classes first.
        Class tClass = oList.get(0);
        // tClass.getClass() is java.lang.Class, so this getter is looked up once on Class and then
        // invoked on every listed class.
        Method getAssemblyTM = tClass.getClass().getMethod(CLASS_NAME_GETTER);

        // The first listed class whose name equals the element's owner name decides the result;
        // later classes with the same name are not consulted.
        for(Object element : oList) {
            Object oValue = getAssemblyTM.invoke(element);
            if(oValue.equals(getAssemblyM.invoke(objectToCheck).toString())) {
                Object oTarget = getDigestM.invoke(objectToCheck);
                // The member array is fetched from the Class object; if it is empty, findTP stays
                // false. Only member names are compared with the element's member value.
                Object[] oCertArray = (Object[])element.getClass().getMethod(CLASS_MEMBERS_GETTER).invoke(element);
                boolean findTP = false;
                Method getFM = null;
                for(Object tp : oCertArray) {
                    // The name getter is taken from the first member's class and reused for the
                    // rest, so every member must offer that same method.
                    if(null == getFM) {
                        getFM = tp.getClass().getMethod(MEMBER_NAME_GETTER);
                    }
                    String oValueT = getFM.invoke(tp).toString();
                    if(oValueT.equals(oTarget.toString())) {
                        findTP = true;
                        break;
                    }
                }
                return findTP;
            }
        }
        // No listed class matched the owner name, so the element fails.
        return false;
    }

    @Override
    public final long verify(Object[] trustArray, CheckResult checkResult) throws ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The three fixed classes are searched before the extra ones, which follow HashSet
        // iteration order.
        List<Class> oList = new ArrayList<Class>();
        oList.add(PrimaryCaller.class);
        oList.add(SecondaryCaller.class);
        oList.add(TertiaryCaller.class);

        oList.addAll(fullClassValues);
        // Both getters come from the class named by ELEMENT_CLASS. Class.forName throws
        // ClassNotFoundException if that class cannot be loaded, and verify passes it on.
        Method getAssemblyM = Class.forName(ELEMENT_CLASS).getMethod(ELEMENT_OWNER_GETTER);
        Method getDigestM = Class.forName(ELEMENT_CLASS).getMethod(ELEMENT_MEMBER_GETTER);
        // Only indices 0 to 3 are checked here, and the first element that fails ends the check.
        // An array shorter than four throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; ++i) {
            if(!findTargetObjectTrait(trustArray[i], oList, getAssemblyM, getDigestM))
                return checkResult.failure();
        }

        // dCount grows only when the owner matches, so one element with REPEATED_OWNER is allowed
        // and the second one fails.
        int dCount = 0;
        for (Object objectToCheck : trustArray) {
            if(getAssemblyM.invoke(objectToCheck).toString().
                    equals(REPEATED_OWNER) && ++dCount == 2)
                return checkResult.failure();

            if(getAssemblyM.invoke(objectToCheck).toString().
                    equals(NESTED_OWNER) && getDigestM.invoke(objectToCheck).
                    toString().equals(NESTED_MEMBER))
                return checkResult.failure();

            // PAIRED_OWNER is rejected with either PAIRED_MEMBER or ALTERNATE_PAIRED_MEMBER; the
            // same owner with any other member passes.
            if(getAssemblyM.invoke(objectToCheck).toString().
                    equals(PAIRED_OWNER) && getDigestM.invoke(objectToCheck).
                    toString().equals(PAIRED_MEMBER))
                return checkResult.failure();
            if(getAssemblyM.invoke(objectToCheck).toString().
                    equals(PAIRED_OWNER) && getDigestM.invoke(objectToCheck).
                    toString().equals(ALTERNATE_PAIRED_MEMBER))
                return checkResult.failure();
        }
        // Reached only when the first four elements matched and no rejected pattern appeared
        // anywhere in the array.
        return checkResult.success();
    }
}
