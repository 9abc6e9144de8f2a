/*
 * A graph node entity with four string properties whose reads and writes all go through
 * Neo4jNodeBacking instead of touching the Java fields directly. Each public getter or setter
 * builds an AspectJ JoinPoint from a static part prepared once in the static initializer, then
 * hands it to a private advice helper. The helper checks whether entityState is null: if it is,
 * only the plain field is used; otherwise the entity state's getValue or setValue runs first, and
 * a DoReturn result replaces the field access. Every other public method forwards to a static
 * Neo4jNodeBacking method with this as the first argument.
 */
package org.springframework.data.neo4j.aspects.support.domain;

import java.util.Map;

import javax.persistence.Transient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.neo4j.graphdb.Node;
import org.neo4j.graphdb.Relationship;
import org.neo4j.graphdb.traversal.TraversalDescription;
import org.springframework.data.neo4j.annotation.Indexed;
import org.springframework.data.neo4j.annotation.NodeEntity;
import org.springframework.data.neo4j.aspects.core.NodeBacked;
import org.springframework.data.neo4j.aspects.core.RelationshipBacked;
import org.springframework.data.neo4j.aspects.support.node.Neo4jNodeBacking;
import org.springframework.data.neo4j.core.EntityPath;
import org.springframework.data.neo4j.core.EntityState;
import org.springframework.data.neo4j.support.DoReturn;
import org.springframework.data.neo4j.support.Neo4jTemplate;
import org.springframework.data.neo4j.support.index.IndexType;

/**
 * Once entityState is non-null, every property accessor consults it before the Java fields, so the
 * fields may lag behind the stored values.
 */
@NodeEntity
public class Thing implements NodeBacked {
    /**
     * Has no index annotation, but its getter and setter follow the same state-first path as the
     * indexed properties.
     */
    String name;
    /**
     * Uses IndexType.SIMPLE, while the two schema fields below use IndexType.LABEL; the accessor
     * code is identical for all three, so the index type matters only to whatever reads the
     * annotation.
     */
    @Indexed(indexType = IndexType.SIMPLE)
    String legacyIndexedThingName;
    @Indexed(indexType = IndexType.LABEL)
    String schemaIndexedCommonName;
    @Indexed(indexType = IndexType.LABEL)
    String schemaIndexedThingName;

    @Transient
    public transient EntityState<Node> entityState;
    
    /**
     * One static part per field access, each pairing a field-get or field-set kind with the
     * field's signature. They stay null until initJoinPoints runs, and Factory.makeJP in the
     * accessors needs them.
     */
    private static JoinPoint.StaticPart setNameStaticPart;
    private static JoinPoint.StaticPart getNameStaticPart;
    private static JoinPoint.StaticPart getLegacyIndexedThingNameStaticPart;
    private static JoinPoint.StaticPart setLegacyIndexedThingNameStaticPart;
    private static JoinPoint.StaticPart getSchemaIndexedThingNameStaticPart;
    private static JoinPoint.StaticPart setSchemaIndexedThingNameStaticPart;
    private static JoinPoint.StaticPart getSchemaIndexedCommonNameStaticPart;
    private static JoinPoint.StaticPart setSchemaIndexedCommonNameStaticPart;
    
    static {
        // Class initialization finishes before any constructor or accessor can run, so the static
        // parts are always filled before the first Factory.makeJP call.
        initJoinPoints();
    }

    /**
     * Sets up the entity state through the aspect's field initializer first, then runs the
     * aspect's before advice with the new instance.
     */
    public Thing() {
        Neo4jNodeBacking.ajc$interFieldInit$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(this);
        // The before advice runs only when the aspect's cflow counter reports no enclosing control
        // flow, so nested construction inside that flow skips it.
        if (!Neo4jNodeBacking.ajc$cflowCounter$0.isValid()) Neo4jNodeBacking.aspectOf().ajc$before$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$1$74591ff9(this);
    }
    
    // Field accesses are routed through the Neo4jNodeBacking advice.
    public void setName(String name) {
        // Each call gets a fresh join point with this as both the executing object and the target,
        // and the new value as its argument.
        JoinPoint joinPoint = Factory.makeJP(setNameStaticPart, this, this, name);
        // The same join point is passed twice: once for the body that writes the field, and once
        // as adviceJoinPoint, from which the aspect works out which field is meant. The null
        // stands for the around closure, which the helpers never invoke.
        setNameAdvice(this, this, name, joinPoint, Neo4jNodeBacking.aspectOf(), this, name, null, joinPoint);
    }
    public String getName() {
        // No argument is added for a read, so the static part alone tells the aspect which field
        // is read.
        JoinPoint joinPoint = Factory.makeJP(getNameStaticPart, this, this);
        // The cast to String assumes the advice returns a String or null. That holds for the field
        // fallback; with entity state present it holds only if getValue or its DoReturn payload
        // yields a String.
        return (String) getNameAdvice(this, this, joinPoint, Neo4jNodeBacking.aspectOf(), this, null, joinPoint);
    }
    public String getLegacyIndexedThingName() {
        JoinPoint joinPoint = Factory.makeJP(getLegacyIndexedThingNameStaticPart, this, this);
        // Same state-first read as getName, keyed by the legacyIndexedThingName static part.
        return (String) getLegacyIndexedThingNameAdvice(this, this, joinPoint, Neo4jNodeBacking.aspectOf(), this, null, joinPoint);
    }
    public void setLegacyIndexedThingName(String legacyIndexedThingName) {
        JoinPoint joinPoint = Factory.makeJP(setLegacyIndexedThingNameStaticPart, this, this, legacyIndexedThingName);
        // Same routing as setName. Any value the advice returns is discarded because the method is
        // void.
        setLegacyIndexedThingNameAdvice(this, this, legacyIndexedThingName, joinPoint, Neo4jNodeBacking.aspectOf(), this, legacyIndexedThingName, null, joinPoint);
    }
    public String getSchemaIndexedThingName() {
        JoinPoint joinPoint = Factory.makeJP(getSchemaIndexedThingNameStaticPart, this, this);
        // Reads the schemaIndexedThingName value through the helper, which prefers the entity
        // state when one is attached.
        return (String) getSchemaIndexedThingNameAdvice(this, this, joinPoint, Neo4jNodeBacking.aspectOf(), this, null, joinPoint);
    }
    public void setSchemaIndexedThingName(String schemaIndexedThingName) {
        JoinPoint joinPoint = Factory.makeJP(setSchemaIndexedThingNameStaticPart, this, this, schemaIndexedThingName);
        // Writes through the helper, so once entity state is present, the stored value and the
        // Java field are both decided by setValue's result.
        setSchemaIndexedThingNameAdvice(this, this, schemaIndexedThingName, joinPoint, Neo4jNodeBacking.aspectOf(), this, schemaIndexedThingName, null, joinPoint);
    }
    public String getSchemaIndexedCommonName() {
        JoinPoint joinPoint = Factory.makeJP(getSchemaIndexedCommonNameStaticPart, this, this);
        // State-first read of schemaIndexedCommonName; the cast has the same String assumption as
        // the other getters.
        return (String) getSchemaIndexedCommonNameAdvice(this, this, joinPoint, Neo4jNodeBacking.aspectOf(), this, null, joinPoint);
    }
    public void setSchemaIndexedCommonName(String schemaIndexedCommonName) {
        JoinPoint joinPoint = Factory.makeJP(setSchemaIndexedCommonNameStaticPart, this, this, schemaIndexedCommonName);
        // Same set routing; a DoReturn from the state leaves the Java field untouched.
        setSchemaIndexedCommonNameAdvice(this, this, schemaIndexedCommonName, joinPoint, Neo4jNodeBacking.aspectOf(), this, schemaIndexedCommonName, null, joinPoint);
    }

    /**
     * Lets Neo4jNodeBacking read this instance's entityState under the inter-type field name it
     * expects.
     */
    public EntityState ajc$interFieldGet$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState() { return entityState;}
    /**
     * Lets Neo4jNodeBacking replace this instance's entityState, which switches later accessor
     * calls between the field-only path and the state-first path.
     */
    public void ajc$interFieldSet$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(EntityState entityState) { this.entityState=entityState;}
    
    /**
     * Raw field write with no state check; the advice helper is the only caller.
     */
    private static final void setNameBody(Thing thing, Thing target, String name, JoinPoint joinPoint) { target.name = name;}

    /**
     * Works out the outcome of setName. Example with no entity state: setName("a") writes name =
     * "a" and returns null. With state, the helper calls setValue(field, "a", null). If that
     * returns a DoReturn, the field is left alone and the unwrapped value is returned, though
     * setName ignores it. If it returns "b", the field becomes "b", not "a".
     */
    private static final Object setNameAdvice(Thing thing, Thing target, String name, JoinPoint joinPoint, Neo4jNodeBacking aspectInstance, NodeBacked entity, Object newVal, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Object objterm;
        // A null entityState means the instance has no backing node state yet, so the plain field
        // is the only place the value can go.
        if(Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null) {
            
            AroundClosure closure = aroundClosure;
            setNameBody((Thing)entity, target, (String)newVal, joinPoint);
            objterm = null;
        }else{
        
            // The field passed to setValue comes from the aspect instance and adviceJoinPoint,
            // which is why the setter built a join point carrying the field signature.
            Object result = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity).setValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(aspectInstance, adviceJoinPoint), newVal, null);
           
            // DoReturn marks a value the state has fully handled; unwrapping it ends the call
            // without running the field write.
            if(result instanceof DoReturn) {
                objterm = DoReturn.unwrap(result);
            } else {
                
                AroundClosure closure = aroundClosure;
                // A plain result is cast to String and written to the field, so a non-String,
                // non-DoReturn result from setValue would fail here with ClassCastException.
                setNameBody((Thing)entity, target, (String)result, joinPoint);
                objterm = null;
            }     
        }
        return objterm;
    }

    /**
     * Raw field read; used both when there is no state and as the fallback when getValue does not
     * return a DoReturn.
     */
    private static final String getNameBody(Thing thing, Thing target, JoinPoint joinPoint) { return target.name;}

    /**
     * Works out getName's value. With no entity state it returns name. With state it calls
     * getValue(field, null): a DoReturn wrapping "x" gives "x" whatever name holds, while any
     * other result is dropped and the Java field is returned instead.
     */
    private static final Object getNameAdvice(Thing thing, Thing target, JoinPoint joinPoint, Neo4jNodeBacking aspectInstance, NodeBacked entity, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Object objterm;
        if(Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null) {
            
            AroundClosure closure = aroundClosure;
            objterm = getNameBody((Thing)entity, target, joinPoint);
        } else { 
            
            // Only a DoReturn result counts here; a plain value returned by getValue is not used
            // at all.
            Object result = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity).getValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(aspectInstance, adviceJoinPoint), null);
            if(result instanceof DoReturn)
                objterm = DoReturn.unwrap(result);
            else {
                
                AroundClosure closure = aroundClosure;
                objterm = getNameBody((Thing)entity, target, joinPoint);
            }
            
        }
        return objterm;
    }

    /**
     * Raw read of legacyIndexedThingName, bypassing any entity state.
     */
    private static final String getLegacyIndexedThingNameBody(Thing thing, Thing target, JoinPoint joinPoint) { return target.legacyIndexedThingName;}

    /**
     * Same decision as getNameAdvice: the field when there is no state, the unwrapped DoReturn
     * when the state supplies one, and the field again otherwise.
     */
    private static final Object getLegacyIndexedThingNameAdvice(Thing thing, Thing target, JoinPoint joinPoint, Neo4jNodeBacking aspectInstance, NodeBacked entity, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Object objterm;
        if(Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null) {
            
            AroundClosure closure = aroundClosure;
            objterm = getLegacyIndexedThingNameBody((Thing)entity, target, joinPoint);
        } else { 
            
            // The aspect resolves the field from adviceJoinPoint, so a getter using the wrong
            // static part would read a different property.
            Object result = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity).getValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(aspectInstance, adviceJoinPoint), null);
            if(result instanceof DoReturn)
                objterm = DoReturn.unwrap(result);
            else {
                
                AroundClosure closure = aroundClosure;
                objterm = getLegacyIndexedThingNameBody((Thing)entity, target, joinPoint);
            }
            
        }
        return objterm;
    }

    /**
     * Raw write of legacyIndexedThingName, reached only through its advice helper.
     */
    private static final void setLegacyIndexedThingNameBody(Thing thing, Thing target, String legacyIndexedThingName, JoinPoint joinPoint) { target.legacyIndexedThingName = legacyIndexedThingName;}

    /**
     * Same three outcomes as setNameAdvice: write the argument when there is no state, skip the
     * write on DoReturn, or write whatever setValue returned.
     */
    private static final Object setLegacyIndexedThingNameAdvice(Thing thing, Thing target, String legacyIndexedThingName, JoinPoint joinPoint, Neo4jNodeBacking aspectInstance, NodeBacked entity, Object newVal, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Object objterm;
        if(Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null) {
            
            AroundClosure closure = aroundClosure;
            setLegacyIndexedThingNameBody((Thing)entity, target, (String)newVal, joinPoint);
            objterm = null;
        } else {
            
            // setValue receives the original newVal, but the field later receives setValue's
            // result, which can differ from the argument.
            Object result = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity).setValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(aspectInstance, adviceJoinPoint), newVal, null);
            if(result instanceof DoReturn) {
                objterm = DoReturn.unwrap(result);
            } else {
                
                AroundClosure closure = aroundClosure;
                setLegacyIndexedThingNameBody((Thing)entity, target, (String)result, joinPoint);
                objterm = null;
            }
        }
        return objterm;
    }

    /**
     * Raw read of schemaIndexedThingName.
     */
    private static final String getSchemaIndexedThingNameBody(Thing thing, Thing target, JoinPoint joinPoint) { return target.schemaIndexedThingName;}

    /**
     * Follows the getNameAdvice pattern: entity state first, with the field as fallback when the
     * result is not a DoReturn.
     */
    private static final Object getSchemaIndexedThingNameAdvice(Thing thing, Thing target, JoinPoint joinPoint, Neo4jNodeBacking aspectInstance, NodeBacked entity, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Object objterm;
        if(Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null) {
            
            AroundClosure closure = aroundClosure;
            objterm = getSchemaIndexedThingNameBody((Thing)entity, target, joinPoint);
        } else {
            
            // getValue is called with a null second argument, the same as every other getter
            // helper.
            Object result = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity).getValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(aspectInstance, adviceJoinPoint), null);
            if(result instanceof DoReturn) {
                objterm = DoReturn.unwrap(result);
            } else {
                
                AroundClosure closure = aroundClosure;
                objterm = getSchemaIndexedThingNameBody((Thing)entity, target, joinPoint);
            }
            
        }
        return objterm;
    }

    /**
     * Raw write of schemaIndexedThingName.
     */
    private static final void setSchemaIndexedThingNameBody(Thing thing, Thing target, String schemaIndexedThingName, JoinPoint joinPoint) { target.schemaIndexedThingName = schemaIndexedThingName;}

    /**
     * Follows the setNameAdvice pattern, so the setter's return is null unless the state answered
     * with a DoReturn.
     */
    private static final Object setSchemaIndexedThingNameAdvice(Thing thing, Thing target, String schemaIndexedThingName, JoinPoint joinPoint, Neo4jNodeBacking aspectInstance, NodeBacked entity, Object newVal, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Object objterm;
        if(Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null) {
            
            AroundClosure closure = aroundClosure;
            setSchemaIndexedThingNameBody((Thing)entity, target, (String)newVal, joinPoint);
            objterm = null;
        } else {
            
            // When state is attached, the write reaches the state before the Java field is
            // touched.
            Object result = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity).setValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(aspectInstance, adviceJoinPoint), newVal, null);
            if(result instanceof DoReturn) {
                objterm = DoReturn.unwrap(result);
            } else {
                
                AroundClosure closure = aroundClosure;
                setSchemaIndexedThingNameBody((Thing)entity, target, (String)result, joinPoint);
                objterm = null;
            }
        }
        return objterm;
    }

    /**
     * Raw read of schemaIndexedCommonName.
     */
    private static final String getSchemaIndexedCommonNameBody(Thing thing, Thing target, JoinPoint joinPoint) { return target.schemaIndexedCommonName;}

    /**
     * State-first read of schemaIndexedCommonName, falling back to the field when the state does
     * not supply a DoReturn.
     */
    private static final Object getSchemaIndexedCommonNameAdvice(Thing thing, Thing target, JoinPoint joinPoint, Neo4jNodeBacking aspectInstance, NodeBacked entity, AroundClosure aroundClosure, JoinPoint adviceJoinPoint) {
        Object objterm;
        if(Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null) {
            
            AroundClosure closure = aroundClosure;
            objterm = getSchemaIndexedCommonNameBody((Thing)entity, target, joinPoint);
        } else {
            
            // A null entityState here would have been caught by the check above, so this
            // dereference runs only when state exists. The two reads of entityState assume it does
            // not change between them.
            Object result = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity).getValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(aspectInstance, adviceJoinPoint), null);
            if(result instanceof DoReturn) {
                objterm = DoReturn.unwrap(result);
            } else {
                
                AroundClosure closure = aroundClosure;
                objterm = getSchemaIndexedCommonNameBody((Thing)entity, target, joinPoint);
            }
            
        }
        return objterm;
    }

    /**
     * Raw write of schemaIndexedCommonName.
     */
    private static final void setSchemaIndexedCommonNameBody(Thing thing, Thing target, String schemaIndexedCommonName, JoinPoint joinPoint) { target.schemaIndexedCommonName = schemaIndexedCommonName;}

    /**
     * Last of the four setter helpers, with the same structure as setNameAdvice.
     */
    private static final Object setSchemaIndexedCommonNameAdvice(Thing thing, Thing target, String schemaIndexedCommonName, JoinPoint joinPoint, Neo4jNodeBacking aspectInstance, NodeBacked entity, Object newVal, AroundClosure aroundClosure, JoinPoint adviceJoinPoint){
        Object objterm;
        if(Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity) == null) {
            
            AroundClosure closure = aroundClosure;
            setSchemaIndexedCommonNameBody((Thing)entity, target, (String)newVal, joinPoint);
            objterm = null;
        } else {
            
            // The setValue result decides whether the Java field below is updated.
            Object result = Neo4jNodeBacking.ajc$interFieldGetDispatch$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$entityState(entity).setValue(Neo4jNodeBacking.ajc$inlineAccessMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$field(aspectInstance, adviceJoinPoint), newVal, null);
            if(result instanceof DoReturn) {
                objterm = DoReturn.unwrap(result);
            } else {
                
                AroundClosure closure = aroundClosure;
                setSchemaIndexedCommonNameBody((Thing)entity, target, (String)result, joinPoint);
                objterm = null;
            }
            
        }
        return objterm;
    }

    /**
     * Equality is defined by Neo4jNodeBacking, not by comparing the four string fields.
     */
    @Override
    public boolean equals(Object object) {
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$equals(this, object);
    }

    /**
     * Runs a query through the aspect with this entity as context and maps the rows to the given
     * type.
     */
    public <T> Iterable<T> findAllByQuery(String query, Class<T> type, Map<String, Object> params) {
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$findAllByQuery(this, query, type, params);
    }

    /**
     * Untyped variant that yields each result row as a map of column name to value.
     */
    public Iterable<Map<String, Object>> findAllByQuery(String query, Map<String, Object> params) {
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$findAllByQuery(this, query, params);
    }

    /**
     * Traverses from this entity using the supplied description and converts the reached nodes to
     * type.
     */
    public <T> Iterable<T> findAllByTraversal(Class<T> type, TraversalDescription td) {
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$findAllByTraversal(this, type, td);
    }

    /**
     * Returns whole traversal paths, with start and end entity types fixed by the caller's generic
     * parameters.
     */
    public <S extends NodeBacked, E extends NodeBacked> Iterable<EntityPath<S, E>> findAllPathsByTraversal(TraversalDescription td) {
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$findAllPathsByTraversal(this, td);
    }

    public <T> T findByQuery(String query, Class<T> type, Map<String, Object> params) {
        // Unchecked cast: the caller's choice of T is trusted, so a mismatch surfaces later as a
        // ClassCastException at the caller.
        return (T) Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$findByQuery(this, query, type, params);
    }

    public EntityState<Node> getEntityState() {
        // Goes through the aspect rather than returning the entityState field directly.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$getEntityState(this);
    }

    public Long getNodeId() {
        // Node id as reported by the aspect for this entity.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$getNodeId(this);
    }

    @Override
    public Node getPersistentState() {
        // The backing graph Node as held by the aspect for this entity.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$getPersistentState(this);
    }

    public <R extends RelationshipBacked> R getRelationshipTo(NodeBacked other, Class<R> type, String rel) {
        // Unchecked cast to the caller's relationship entity type R.
        return (R) Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$getRelationshipTo(this, other, type, rel);
    }

    public Relationship getRelationshipTo(NodeBacked other, String rel) {
        // Raw graph Relationship variant of the lookup above.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$getRelationshipTo(this, other, rel);
    }

    public Neo4jTemplate getTemplate() {
        // Template the aspect uses for this entity's graph operations.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$getTemplate(this);
    }

    public boolean hasPersistentState() {
        // Whether the aspect considers this entity attached to a persistent node.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$hasPersistentState(this);
    }

    @Override
    public int hashCode() {
        // Delegated together with equals so that instances the aspect treats as equal also share a
        // hash code; change both together.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$hashCode(this);
    }

    @Override
    public <T extends NodeBacked> T persist() {
        // Unchecked cast: the caller picks T, and the aspect's return value is trusted to match
        // it.
        return (T) Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$persist(this);
    }

    public <T extends NodeBacked> T projectTo(Class<T> targetType) {
        // Re-views this entity as targetType, cast without a check to the caller's T.
        return (T) Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$projectTo(this, targetType);
    }

    public <R extends RelationshipBacked, N extends NodeBacked> R relateTo(N other, Class<R> type, String rel) {
        // Creates a typed relationship to other with rel as its type; duplicate handling is left
        // to the aspect's default.
        return (R) Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$relateTo(this, other, type, rel);
    }

    public <R extends RelationshipBacked, N extends NodeBacked> R relateTo(N other, Class<R> type, String rel, boolean allowDuplicates) {
        // Same as above, but whether an existing relationship of the same type may be duplicated
        // is passed through explicitly.
        return (R) Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$relateTo(this, other, type, rel, allowDuplicates);
    }

    public Relationship relateTo(NodeBacked other, String rel) {
        // Untyped variant returning the raw graph Relationship.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$relateTo(this, other, rel);
    }

    public Relationship relateTo(NodeBacked other, String rel, boolean allowDuplicates) {
        // Untyped variant with an explicit allowDuplicates flag.
        return Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$relateTo(this, other, rel, allowDuplicates);
    }

    public void remove() {
        // Removal is performed entirely by the aspect.
        Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$remove(this);
    }

    public void removeRelationshipTo(NodeBacked other, String rel) {
        // Removes the rel-typed relationship between this entity and other.
        Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$removeRelationshipTo(this, other, rel);
    }

    @Override
    public void setPersistentState(Node state) {
        // Attaches the given Node as this entity's persistent state through the aspect.
        Neo4jNodeBacking.ajc$interMethod$org_springframework_data_neo4j_aspects_support_node_Neo4jNodeBacking$org_springframework_data_neo4j_aspects_core_NodeBacked$setPersistentState(this, state);
    }

    /**
     * Builds the eight static parts, one get and one set for each of the four fields. Each static
     * part pairs an access kind with a field signature made of modifiers, field name, declaring
     * type and field type, all tied to this class through the Factory.
     */
    private static void initJoinPoints() {
        // The Factory is keyed by source file name and class, and every signature below is made
        // from this one instance.
        Factory factory = new Factory("Thing.java", org.springframework.data.neo4j.aspects.support.domain.Thing.class);
        // The kind string must be "field-set" for setters and "field-get" for getters, since it
        // describes the access this static part represents.
        setNameStaticPart = factory.makeSJP("field-set",factory.makeFieldSig("0", "name", "org.springframework.data.neo4j.aspects.support.domain.Thing", "java.lang.String"),22);
        getNameStaticPart = factory.makeSJP("field-get",factory.makeFieldSig("0", "name", "org.springframework.data.neo4j.aspects.support.domain.Thing", "java.lang.String"),26);
        getLegacyIndexedThingNameStaticPart = factory.makeSJP("field-get",factory.makeFieldSig("0", "legacyIndexedThingName", "org.springframework.data.neo4j.aspects.support.domain.Thing", "java.lang.String"),30);
        setLegacyIndexedThingNameStaticPart = factory.makeSJP("field-set",factory.makeFieldSig("0", "legacyIndexedThingName", "org.springframework.data.neo4j.aspects.support.domain.Thing", "java.lang.String"),34);
        getSchemaIndexedThingNameStaticPart = factory.makeSJP("field-get",factory.makeFieldSig("0", "schemaIndexedThingName", "org.springframework.data.neo4j.aspects.support.domain.Thing", "java.lang.String"),38);
        setSchemaIndexedThingNameStaticPart = factory.makeSJP("field-set",factory.makeFieldSig("0", "schemaIndexedThingName", "org.springframework.data.neo4j.aspects.support.domain.Thing", "java.lang.String"),42);
        getSchemaIndexedCommonNameStaticPart = factory.makeSJP("field-get",factory.makeFieldSig("0", "schemaIndexedCommonName", "org.springframework.data.neo4j.aspects.support.domain.Thing", "java.lang.String"),46);
        setSchemaIndexedCommonNameStaticPart = factory.makeSJP("field-set",factory.makeFieldSig("0", "schemaIndexedCommonName", "org.springframework.data.neo4j.aspects.support.domain.Thing", "java.lang.String"),50);
    }
    
}
