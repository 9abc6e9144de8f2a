/*
 * Declares a node entity that extends Thing with two String properties, and SubSubThing in turn
 * extends it. Each property is read and written only through public accessors, which build an
 * AspectJ join point and pass it to a private advice helper. When the instance has an entity state
 * from Neo4jNodeBacking, that state supplies or takes the value and can short-circuit with a
 * DoReturn. Without one, the helper falls back to the Java field. The static join point parts are
 * built once at class initialization and shared by all instances.
 */
package org.springframework.data.neo4j.aspects.support.domain;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.data.neo4j.annotation.Indexed;
import org.springframework.data.neo4j.annotation.NodeEntity;
import org.springframework.data.neo4j.aspects.core.NodeBacked;
import org.springframework.data.neo4j.aspects.support.node.Neo4jNodeBacking;
import org.springframework.data.neo4j.support.DoReturn;
import org.springframework.data.neo4j.support.index.IndexType;

@NodeEntity
public class SubThing extends Thing {
	/**
	 * SIMPLE and LABEL are the only difference between the two fields; the accessor code for each
	 * is identical apart from the field it reaches.
	 */
	@Indexed(indexType = IndexType.SIMPLE)
	String legacyIndexedSubThingName;

	@Indexed(indexType = IndexType.LABEL)
	String schemaIndexedSubThingName;

	/**
	 * One descriptor per field and access kind; SubSubThing declares its own private set with the
	 * same names, and neither class sees the other's.
	 */
	private static JoinPoint.StaticPart legacyGetJp;
	private static JoinPoint.StaticPart legacySetJp;
	private static JoinPoint.StaticPart schemaGetJp;
	private static JoinPoint.StaticPart schemaSetJp;

	static {
		// Class initialization runs this before any instance exists, so every accessor's makeJP
		// call gets a non-null static part.
		preClinit();
	}

	/**
	 * The existing cflow check also guards the equivalent call in SubSubThing's constructor, which
	 * runs after this one because of the implicit super() call.
	 */
	public SubThing() {
		// node backing construction advice, skipped inside its own control flow
		if (!Neo4jNodeBacking.ajc$cflowCounter$0.isValid()) {
			Neo4jNodeBacking.aspectOf()
					.ajc$before$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$1$74591ff9(this);
		}
	}

	// Getter / Setter pairs for indexed fields and properties

	/**
	 * Returns the value of field legacyIndexedSubThingName of this instance
	 * (type SubThing)
	 * 
	 * This method contains aspect advice code for getLegacyIndexedSubThingName
	 * field accesses
	 * 
	 * @return the "legacyIndexedSubThingName" field
	 */
	public String getLegacyIndexedSubThingName() {
		// The same instance is passed as this and target, and below as the entity whose state
		// decides where the value comes from.
		JoinPoint point = Factory.makeJP(legacyGetJp, this, this);
		// A DoReturn from the state unwraps to whatever it holds, and this cast to String fails if
		// that is not a String or null.
		return (String) legacyGetAdvice(this, this, point,
				Neo4jNodeBacking.aspectOf(), this, null, point);
	}

	/**
	 * Sets the value of field legacyIndexedSubThingName of this instance (type
	 * SubThing) to the given value
	 * 
	 * This method contains code for setLegacyIndexedSubThingName field set
	 * accesses
	 * 
	 * @param legacyIndexedSubThingName
	 *            the new value of the "legacyIndexedSubThingName" field
	 */
	public void setLegacyIndexedSubThingName(String legacyIndexedSubThingName) {
		// The argument is recorded on the join point and passed to the helper as value2; the
		// helper's result is not returned to the caller.
		JoinPoint point = Factory.makeJP(legacySetJp, this, this,
				legacyIndexedSubThingName);
		legacySetAdvice(this, this, legacyIndexedSubThingName, point,
				Neo4jNodeBacking.aspectOf(), this, legacyIndexedSubThingName,
				null, point);
	}

	/**
	 * Identical flow to the legacy getter, differing only in the static part and the field read on
	 * fallback.
	 */
	public String getSchemaIndexedSubThingName() {
		JoinPoint point = Factory.makeJP(schemaGetJp, this, this);
		return (String) schemaGetAdvice(this, this, point,
				Neo4jNodeBacking.aspectOf(), this, null, point);
	}

	/**
	 * Identical flow to the legacy setter, using schemaSetJp.
	 */
	public void setSchemaIndexedSubThingName(String schemaIndexedSubThingName) {
		JoinPoint point = Factory.makeJP(schemaSetJp, this, this,
				schemaIndexedSubThingName);
		schemaSetAdvice(this, this, schemaIndexedSubThingName, point,
				Neo4jNodeBacking.aspectOf(), this, schemaIndexedSubThingName,
				null, point);
	}

	/**
	 * Fallback read of the legacy field, taken from target.
	 */
	private static final String legacyGet(SubThing host, SubThing target,
			JoinPoint jp_withArgs) {
		return target.legacyIndexedSubThingName;
	}

	/**
	 * Example: a state whose getValue returns a plain value "y" does not override anything; the
	 * method still returns the Java field, since only a DoReturn replaces it.
	 */
	private static final Object legacyGetAdvice(SubThing host,
			SubThing target, JoinPoint jp_withArgs, Neo4jNodeBacking aspect,
			NodeBacked entity, AroundClosure c, JoinPoint jp) {
		if (Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null)
			return legacyGet((SubThing) entity, target, jp_withArgs);

		// The field descriptor passed to getValue is resolved by the aspect from jp, together with
		// a null second argument.
		Object value = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity)
				.getValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(
						aspect, jp), null);
		if (value instanceof DoReturn)
			return DoReturn.unwrap(value);
		else
			return legacyGet((SubThing) entity, target, jp_withArgs);

	}

	/**
	 * Writes the legacy field with no aspect involvement.
	 */
	private static final void legacySet(SubThing host, SubThing target,
			String value, JoinPoint jp_withArgs) {
		target.legacyIndexedSubThingName = value;
	}

	/**
	 * Without state the argument is stored as is. With state, setValue's result picks the outcome:
	 * a DoReturn leaves the field untouched, and any other result, not the original argument, is
	 * stored.
	 */
	private static final Object legacySetAdvice(SubThing host, SubThing target,
			String value, JoinPoint jp_withArgs, Neo4jNodeBacking aspect,
			NodeBacked entity, Object value2, AroundClosure c, JoinPoint jp) {
		if (Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null)
			legacySet((SubThing) entity, target, (String) value2, jp_withArgs);
		else {
			Object value3 = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity)
					.setValue(
							Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(
									aspect, jp), value2, null);
			// A result that is neither DoReturn nor a String would fail the cast on the next write
			// call.
			if (value3 instanceof DoReturn)
				return DoReturn.unwrap(value3);
			else
				legacySet((SubThing) entity, target, (String) value3, jp_withArgs);
		}
		// Returned on every path that writes the field.
		return null;
	}

	private static final String schemaGet(SubThing host, SubThing target,
			JoinPoint jp_withArgs) {
		// Fallback read of the schema-indexed field.
		return target.schemaIndexedSubThingName;
	}

	/**
	 * Follows the same three cases as legacyGetAdvice for the schema-indexed field.
	 */
	private static final Object schemaGetAdvice(SubThing host,
			SubThing target, JoinPoint jp_withArgs, Neo4jNodeBacking aspect,
			NodeBacked entity, AroundClosure c, JoinPoint jp) {
		if (Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null)
			return schemaGet((SubThing) entity, target, jp_withArgs);

		Object value = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity)
				.getValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(
						aspect, jp), null);
		if (value instanceof DoReturn)
			return DoReturn.unwrap(value);
		else
			return schemaGet((SubThing) entity, target, jp_withArgs);

	}

	/**
	 * Writes the schema-indexed field directly.
	 */
	private static final void schemaSet(SubThing host, SubThing target,
			String value, JoinPoint jp_withArgs) {
		target.schemaIndexedSubThingName = value;
	}

	/**
	 * Mirrors legacySetAdvice, and its result is likewise ignored by the public setter.
	 */
	private static final Object schemaSetAdvice(SubThing host,
			SubThing target, String value, JoinPoint jp_withArgs,
			Neo4jNodeBacking aspect, NodeBacked entity, Object value2,
			AroundClosure c, JoinPoint jp) {
		if (Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null)
			schemaSet((SubThing) entity, target, (String) value2, jp_withArgs);
		else {
			Object value3 = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity)
					.setValue(
							Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(
									aspect, jp), value2, null);
			if (value3 instanceof DoReturn)
				return DoReturn.unwrap(value3);
			else
				schemaSet((SubThing) entity, target, (String) value3, jp_withArgs);
		}
		return null;
	}

	/**
	 * Creates the four static parts from one Factory bound to SubThing; the declaring type string,
	 * the field names and the String type must stay in step with the fields above.
	 */
	private static void preClinit() {
		Factory factory = new Factory("SubThing.java", SubThing.class);
		legacyGetJp = factory.makeSJP("field-get",
				factory.makeFieldSig("0", "legacyIndexedSubThingName",
						"org.springframework.data.neo4j.aspects.support.domain.SubThing", "java.lang.String"), 17);
		legacySetJp = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "legacyIndexedSubThingName",
						"org.springframework.data.neo4j.aspects.support.domain.SubThing", "java.lang.String"), 21);
		schemaGetJp = factory.makeSJP("field-get",
				factory.makeFieldSig("0", "schemaIndexedSubThingName",
						"org.springframework.data.neo4j.aspects.support.domain.SubThing", "java.lang.String"), 25);
		schemaSetJp = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "schemaIndexedSubThingName",
						"org.springframework.data.neo4j.aspects.support.domain.SubThing", "java.lang.String"), 29);
	}

}
