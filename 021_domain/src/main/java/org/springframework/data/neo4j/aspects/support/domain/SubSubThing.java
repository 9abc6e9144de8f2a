/*
 * Declares a node entity that adds two String properties to SubThing and sends every read and
 * write of them through the Neo4jNodeBacking aspect rather than straight to the fields. Each
 * public getter or setter builds a JoinPoint from a static part that preClinit prepares once, then
 * calls a private advice helper. The helper asks the entity's state object for the value when one
 * is attached, and falls back to the plain Java field when none is attached or the state does not
 * return a DoReturn. This lets an instance work both on its own and when backed by a node.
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
public class SubSubThing extends SubThing {
	/**
	 * Both fields are stored and accessed the same way in this class; they differ only in the
	 * index type given to the mapping layer, SIMPLE here and LABEL on the next field.
	 */
	@Indexed(indexType = IndexType.SIMPLE)
	String legacyIndexedSubSubThingName;

	@Indexed(indexType = IndexType.LABEL)
	String schemaIndexedSubSubThingName;

	/**
	 * Static join point descriptors, one per field and access kind; the aspect's field lookup
	 * reads the field signature back out of the join point built from them.
	 */
	private static JoinPoint.StaticPart legacyGetJp;
	private static JoinPoint.StaticPart legacySetJp;
	private static JoinPoint.StaticPart schemaGetJp;
	private static JoinPoint.StaticPart schemaSetJp;

	static {
		// Runs at class initialization, before any constructor or accessor, so the four
		// descriptors are already set when Factory.makeJP receives them.
		preClinit();
	}

	/**
	 * The implicit super() call runs SubThing's constructor, which makes its own copy of this
	 * check, before this body executes.
	 */
	public SubSubThing() {
		// node backing construction advice, skipped inside its own control flow
		if (!Neo4jNodeBacking.ajc$cflowCounter$0.isValid()) {
			Neo4jNodeBacking.aspectOf()
					.ajc$before$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$1$74591ff9(this);
		}
	}

	// Getter / Setter pairs for indexed fields and properties

	/**
	 * Returns the value of field legacyIndexedSubSubThingName of this instance
	 * (type SubSubThing)
	 * 
	 * This method contains aspect advice code for
	 * getLegacyIndexedSubSubThingName field accesses
	 * 
	 * @return the "legacyIndexedSubSubThingName" field
	 */
	public String getLegacyIndexedSubSubThingName() {
		// This instance is both this and target of the join point, and it is passed again below as
		// host, target and entity, so all of them are one object.
		JoinPoint point = Factory.makeJP(legacyGetJp, this, this);
		// The helper returns Object, so a value from the entity state that is not a String, or a
		// DoReturn that unwraps to one, fails this cast with ClassCastException.
		return (String) legacyGetAdvice(this, this, point,
				Neo4jNodeBacking.aspectOf(), this, null, point);
	}

	/**
	 * Sets the value of field legacyIndexedSubSubThingName of this instance
	 * (type SubSubThing) to the given value
	 * 
	 * This method contains code for setLegacyIndexedSubSubThingName field set
	 * accesses
	 * 
	 * @param legacyIndexedSubSubThingName
	 *            the new value of the "legacyIndexedSubSubThingName" field
	 */
	public void setLegacyIndexedSubSubThingName(String legacyIndexedSubSubThingName) {
		// The new value is recorded as the join point argument and is also handed to the helper;
		// the helper's return value is dropped, so a DoReturn result only stops the field write.
		JoinPoint point = Factory.makeJP(legacySetJp, this, this,
				legacyIndexedSubSubThingName);
		legacySetAdvice(this, this, legacyIndexedSubSubThingName, point,
				Neo4jNodeBacking.aspectOf(), this, legacyIndexedSubSubThingName,
				null, point);
	}

	/**
	 * Same path as the legacy getter, but schemaGetJp makes the aspect resolve the schema-indexed
	 * field instead.
	 */
	public String getSchemaIndexedSubSubThingName() {
		JoinPoint point = Factory.makeJP(schemaGetJp, this, this);
		return (String) schemaGetAdvice(this, this, point,
				Neo4jNodeBacking.aspectOf(), this, null, point);
	}

	/**
	 * Mirrors the legacy setter; only the static part and the target field differ.
	 */
	public void setSchemaIndexedSubSubThingName(String schemaIndexedSubSubThingName) {
		JoinPoint point = Factory.makeJP(schemaSetJp, this, this,
				schemaIndexedSubSubThingName);
		schemaSetAdvice(this, this, schemaIndexedSubSubThingName, point,
				Neo4jNodeBacking.aspectOf(), this, schemaIndexedSubSubThingName,
				null, point);
	}

	/**
	 * Plain field read, reading from target, used when there is no entity state or the state does
	 * not return a DoReturn.
	 */
	private static final String legacyGet(SubSubThing host, SubSubThing target,
			JoinPoint jp_withArgs) {
		return target.legacyIndexedSubSubThingName;
	}

	/**
	 * Worked case: with entityState null the stored field value is returned; if getValue returns a
	 * DoReturn wrapping "x", "x" is returned and the field is not read; any other result is thrown
	 * away and the field is read.
	 */
	private static final Object legacyGetAdvice(SubSubThing host,
			SubSubThing target, JoinPoint jp_withArgs, Neo4jNodeBacking aspect,
			NodeBacked entity, AroundClosure c, JoinPoint jp) {
		if (Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null)
			return legacyGet((SubSubThing) entity, target, jp_withArgs);

		// The aspect derives the field descriptor from jp, so each accessor must pass the static
		// part for its own field, or the state would be asked about another property.
		Object value = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity)
				.getValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(
						aspect, jp), null);
		if (value instanceof DoReturn)
			return DoReturn.unwrap(value);
		else
			return legacyGet((SubSubThing) entity, target, jp_withArgs);

	}

	/**
	 * Direct field write with no aspect involved.
	 */
	private static final void legacySet(SubSubThing host, SubSubThing target,
			String value, JoinPoint jp_withArgs) {
		target.legacyIndexedSubSubThingName = value;
	}

	/**
	 * With no entity state, value2 goes straight into the field. Otherwise setValue decides: a
	 * DoReturn result is unwrapped and returned without writing the field, and any other result,
	 * which may differ from the argument, is what gets written.
	 */
	private static final Object legacySetAdvice(SubSubThing host,
			SubSubThing target, String value, JoinPoint jp_withArgs,
			Neo4jNodeBacking aspect, NodeBacked entity, Object value2,
			AroundClosure c, JoinPoint jp) {
		if (Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null)
			legacySet((SubSubThing) entity, target, (String) value2, jp_withArgs);
		else {
			Object value3 = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity)
					.setValue(
							Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(
									aspect, jp), value2, null);
			// The String cast below needs setValue to return a String or null whenever it does not
			// return DoReturn.
			if (value3 instanceof DoReturn)
				return DoReturn.unwrap(value3);
			else
				legacySet((SubSubThing) entity, target, (String) value3,
						jp_withArgs);
		}
		// Reached on both write paths; the public setter ignores it anyway.
		return null;
	}

	private static final String schemaGet(SubSubThing host, SubSubThing target,
			JoinPoint jp_withArgs) {
		// Reads the schema-indexed field from target.
		return target.schemaIndexedSubSubThingName;
	}

	/**
	 * Same decision as legacyGetAdvice: no state means a plain field read, a DoReturn is
	 * unwrapped, and anything else falls back to the field.
	 */
	private static final Object schemaGetAdvice(SubSubThing host,
			SubSubThing target, JoinPoint jp_withArgs, Neo4jNodeBacking aspect,
			NodeBacked entity, AroundClosure c, JoinPoint jp) {
		if (Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null)
			return schemaGet((SubSubThing) entity, target, jp_withArgs);

		Object value = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity)
				.getValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(
						aspect, jp), null);
		if (value instanceof DoReturn)
			return DoReturn.unwrap(value);
		else
			return schemaGet((SubSubThing) entity, target, jp_withArgs);

	}

	private static final void schemaSet(SubSubThing host, SubSubThing target,
			String value, JoinPoint jp_withArgs) {
		// Direct write of the schema-indexed field.
		target.schemaIndexedSubSubThingName = value;
	}

	/**
	 * Same branches as legacySetAdvice, applied to the schema-indexed field through the descriptor
	 * carried by jp.
	 */
	private static final Object schemaSetAdvice(SubSubThing host,
			SubSubThing target, String value, JoinPoint jp_withArgs,
			Neo4jNodeBacking aspect, NodeBacked entity, Object value2,
			AroundClosure c, JoinPoint jp) {
		if (Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null)
			schemaSet((SubSubThing) entity, target, (String) value2, jp_withArgs);
		else {
			Object value3 = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity)
					.setValue(
							Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(
									aspect, jp), value2, null);
			if (value3 instanceof DoReturn)
				return DoReturn.unwrap(value3);
			else
				schemaSet((SubSubThing) entity, target, (String) value3,
						jp_withArgs);
		}
		return null;
	}

	/**
	 * Builds one static part per field and access kind from a Factory bound to this class; each
	 * signature names the declaring class, the field and its String type, which must match the
	 * declarations above.
	 */
	private static void preClinit() {
		Factory factory = new Factory("SubSubThing.java", SubSubThing.class);
		legacyGetJp = factory.makeSJP("field-get",
				factory.makeFieldSig("0", "legacyIndexedSubSubThingName",
						"org.springframework.data.neo4j.aspects.support.domain.SubSubThing", "java.lang.String"), 17);
		legacySetJp = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "legacyIndexedSubSubThingName",
						"org.springframework.data.neo4j.aspects.support.domain.SubSubThing", "java.lang.String"), 21);
		schemaGetJp = factory.makeSJP("field-get",
				factory.makeFieldSig("0", "schemaIndexedSubSubThingName",
						"org.springframework.data.neo4j.aspects.support.domain.SubSubThing", "java.lang.String"), 25);
		schemaSetJp = factory.makeSJP("field-set",
				factory.makeFieldSig("0", "schemaIndexedSubSubThingName",
						"org.springframework.data.neo4j.aspects.support.domain.SubSubThing", "java.lang.String"), 29);
	}

}
